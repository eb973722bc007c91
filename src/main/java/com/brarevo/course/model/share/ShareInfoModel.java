/*
 * Describes one share prompt: its display texts, button labels, image references, slogan data, a
 * text template with a list of strings, and a record status with creation, update and deletion
 * stamps. No constructor or setter assigns a field, so values can only arrive through reflection,
 * such as a JSON parser matching keys to field names; renaming a field changes which key fills it.
 */
package com.brarevo.course.model.share;

import java.util.List;

public class ShareInfoModel {

    private String id;
    private String name;
    private String status;
    private String create_at;
    private String create_by;
    private String update_at;
    private String update_by;
    /**
     * Typed Object rather than String, so whatever value the parser produces is kept unconverted;
     * callers must check its runtime type before casting.
     */
    private Object delete_at;
    private Object delete_by;
    private String type;
    private String point_tip;
    private String next_button;
    private String background_img;
    private String slogan;
    private String slogan_img;
    private String share_button;
    private String remark;
    private Object slogans;
    private String textTpl;
    private List<String> textArr;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getPoint_tip() {
        return point_tip;
    }

    public String getNext_button() {
        return next_button;
    }

    public String getBackground_img() {
        return background_img;
    }

    public Object getSlogans() {
        return slogans;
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

    public Object getDelete_at() {
        return delete_at;
    }

    public Object getDelete_by() {
        return delete_by;
    }

    public String getShare_button() {
        return share_button;
    }

    public String getRemark() {
        return remark;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getSlogan_img() {
        return slogan_img;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show up in this model, and null
     * comes back when no value was set.
     */
    public List<String> getTextArr() {
        return textArr;
    }

    public String getTextTpl() {
        return textTpl;
    }

    public String getStatus() {
        return status;
    }

}
