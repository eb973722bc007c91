/*
 * Read-only record of one order, bound by reflection because it has getters only. Its price and
 * discount amounts are all Strings, and this class never computes or checks any relation between
 * them. The int status constants live alongside String status fields, so callers must parse before
 * comparing. Two getters expose the same share flag under different names.
 */
package com.brarevo.course.model.order;

public class OrderModel {

    /**
     * The constants cover 0, 1, 3 and 4 as ints. Nothing in this class compares them to status or
     * pay_status, which are Strings, so callers must parse before comparing.
     */
    public static final int ORDER_STATUS_WAIT = 0;
    public static final int ORDER_STATUS_OK = 1;
    public static final int ORDER_STATUS_PAY = 3;
    public static final int ORDER_STATUS_CANCEL = 4;

    private String id;
    private String user_id;
    private String lesson_id;
    private String coupon_no;
    /**
     * total_price, discount_price, pay_price and the discount fields below are independent text
     * values; any sum or difference has to be computed by the caller.
     */
    private String total_price;
    private String discount_price;
    private String pay_price;
    private String pay_type;
    private String pay_status;
    private String pay_at;
    private String username;
    private String phone;
    private String status;
    private String other_sn;
    private String other_account;
    private String other_account_name;
    private String ip;
    private String user_agent;
    private String remark;
    private String create_at;
    private String create_by;
    private String update_at;
    private String update_by;
    private String delete_at;
    private String delete_by;
    private String expire_at;
    private String source_id;
    private String subject;
    private String body;
    private String coupon_discount;
    private String balance_discount;
    private String point_discount;
    private String price;
    private String img;
    private String point;
    private String total_discount;
    private String is_shared;
    /**
     * The only primitive field, so it reads false when the key is absent.
     */
    private boolean is_show_share;
    /**
     * Held separately from id; both are bound from their own keys and may differ.
     */
    private String order_id;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getLesson_id() {
        return lesson_id;
    }

    public String getCoupon_no() {
        return coupon_no;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public String getPay_price() {
        return pay_price;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getPay_at() {
        return pay_at;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public String getStatus() {
        return status;
    }

    public String getOther_sn() {
        return other_sn;
    }

    public String getOther_account() {
        return other_account;
    }

    public String getOther_account_name() {
        return other_account_name;
    }

    public String getIp() {
        return ip;
    }

    public String getUser_agent() {
        return user_agent;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getCreate_by() {
        return create_by;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public String getUpdate_by() {
        return update_by;
    }

    public String getDelete_at() {
        return delete_at;
    }

    public String getDelete_by() {
        return delete_by;
    }

    public String getExpire_at() {
        return expire_at;
    }

    public String getSource_id() {
        return source_id;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public String getCoupon_discount() {
        return coupon_discount;
    }

    public String getBalance_discount() {
        return balance_discount;
    }

    public String getPoint_discount() {
        return point_discount;
    }

    public String getPrice() {
        return price;
    }

    public String getImg() {
        return img;
    }

    public String getPoint() {
        return point;
    }

    public String getTotal_discount() {
        return total_discount;
    }

    public String getIs_shared() {
        return is_shared;
    }

    /**
     * Reads the same field as isIs_show_share, so the two getters never disagree.
     */
    public boolean is_show_share() {
        return is_show_share;
    }

    public boolean isIs_show_share() {
        return is_show_share;
    }

    public String getOrder_id() {
        return order_id;
    }
}
