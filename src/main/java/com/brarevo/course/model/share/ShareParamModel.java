/*
 * Holds the parameters of one share (a log id, title, description, link and image URL), all
 * strings that only reflective filling can set and that stay null when absent.
 */
package com.brarevo.course.model.share;

public class ShareParamModel {

    private String sharelog_id;
    private String share_title;
    private String share_desc;
    private String share_link;
    private String share_imgUrl;

    public String getSharelog_id() {
        return sharelog_id;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public String getShare_link() {
        return share_link;
    }

    public String getShare_imgUrl() {
        return share_imgUrl;
    }
}
