/*
 * Read-only record of one entry carrying a value, a running current_total_value, an order
 * reference and display text. All fields are Strings filled by reflection, so numeric use requires
 * parsing.
 */
package com.brarevo.course.model.discount;

public class IntegralModel {

    private String id;
    private String value;
    private String current_total_value;
    private String order_id;
    private String remark;
    private String create_at;
    private String action_text;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public String getCurrent_total_value() {
        return current_total_value;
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

    public String getAction_text() {
        return action_text;
    }
}
