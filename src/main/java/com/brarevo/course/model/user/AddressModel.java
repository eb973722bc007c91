/*
 * Holds one user's postal address record: the owner id, recipient name and phone, province, city,
 * county and street address, a default flag, area, receiver, mail number, start time and sender
 * company, plus creation, update and deletion stamps. Every field is a String with only a getter,
 * so values are set only by reflection, such as a JSON parser matching keys to field names.
 */
package com.brarevo.course.model.user;

public class AddressModel {

    private String id;
    private String user_id;
    private String name;
    private String phone;
    private String province;
    private String city;
    private String county;
    private String address;
    private String remark;
    private String create_at;
    private String create_by;
    private String update_at;
    private String update_by;
    private String delete_at;
    private String delete_by;
    /**
     * Kept as text rather than a boolean, so callers compare its string value; it is null when the
     * key is absent.
     */
    private String is_default;
    private String area;
    private String receiver;
    private String mail_no;
    /**
     * Held as raw text; nothing here parses it into a time value.
     */
    private String start_time;
    private String sender_company;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getAddress() {
        return address;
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

    public String getIs_default() {
        return is_default;
    }

    public String getArea() {
        return area;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getMail_no() {
        return mail_no;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getSender_company() {
        return sender_company;
    }
}
