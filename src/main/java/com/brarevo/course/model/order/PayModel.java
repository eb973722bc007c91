/*
 * Payment parameters returned by the server, exposed through getters only. Several values arrive
 * under both camelCase and snake_case keys, and each is kept as its own field.
 */
package com.brarevo.course.model.order;

import com.google.gson.annotations.SerializedName;

public class PayModel {

    private String appid;
    private String partnerId;
    /**
     * prepayId and prepay_id are bound from different keys and stored separately; either can be
     * null while the other is set.
     */
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    /**
     * "package" is a Java keyword and cannot be a field name, so this maps that JSON key onto
     * packageX.
     */
    @SerializedName("package")
    private String packageX;
    private String sign;
    private String order_id;
    private String code_url;
    private String prepay_id;
    private String pay_url;
    private String pay_status;


    public String getAppid() {
        return appid;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getCode_url() {
        return code_url;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getPay_url() {
        return pay_url;
    }

    public String getPay_status() {
        return pay_status;
    }
}
