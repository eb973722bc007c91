/*
 * Read-only record of one coupon, filled by reflection since only getters exist. Every value,
 * including price, value and the timestamps, is kept as a String. Arithmetic or date checks
 * therefore need the caller to parse the text and allow for null.
 */
package com.brarevo.course.model.discount;

public class CouponModel {

    private String id;
    private String no;
    private String name;
    private String type;
    /**
     * price and value are separate text fields; nothing here relates them or turns either into a
     * number.
     */
    private String price;
    private String value;
    private String status;
    private String effective_at;
    private String expire_at;
    /**
     * A single String of lesson ids; matching a lesson against it is up to the caller.
     */
    private String match_lesson_ids;
    private String use_at;
    private String user_id;
    private String order_id;
    private String remark;
    private String create_at;
    private String create_by;
    private String update_at;
    private String update_by;
    private String delete_at;
    private String delete_by;
    /**
     * Exposed through getDesc like the other fields.
     */
    private String desc;

    public String getId() {
        return id;
    }

    public String getNo() {
        return no;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }

    public String getEffective_at() {
        return effective_at;
    }

    public String getExpire_at() {
        return expire_at;
    }

    public String getMatch_lesson_ids() {
        return match_lesson_ids;
    }

    public String getUse_at() {
        return use_at;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getOrder_id() {
        return order_id;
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

    public String getDesc() {
        return desc;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }
}
