/*
 * Read-only record of one server message. Every field is a String and there are no setters or
 * constructor, so only reflection-based binding such as a JSON reader can fill it. Numeric-looking
 * values such as time_interval, frequency and the timestamps stay raw text. Any parsing is left to
 * callers, who get null for any key the payload omits.
 */
package com.brarevo.course.model.content;

public class MessageModel {

    private String id;
    private String type;
    /**
     * One String rather than a list, so any splitting into separate ids happens in the caller.
     */
    private String paid_course_ids;
    private String title;
    private String time_interval;
    private String frequency;
    private String effective_at;
    private String expire_at;
    private String link;
    private String alert_img;
    private String content_type;
    private String content;
    private String course_id;
    private String create_at;
    private String create_by;
    private String update_at;
    private String update_by;
    private String delete_at;
    private String delete_by;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getPaid_course_ids() {
        return paid_course_ids;
    }

    public String getTitle() {
        return title;
    }

    public String getTime_interval() {
        return time_interval;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getEffective_at() {
        return effective_at;
    }

    public String getExpire_at() {
        return expire_at;
    }

    public String getLink() {
        return link;
    }

    public String getAlert_img() {
        return alert_img;
    }

    public String getContent_type() {
        return content_type;
    }

    public String getContent() {
        return content;
    }

    public String getCourse_id() {
        return course_id;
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

}
