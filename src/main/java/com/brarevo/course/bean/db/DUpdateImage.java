/*
 * Holds one image queued for update: its url, course and lesson ids, the url of its parent, a time
 * string, and its download id, local path and boolean status. It is plain data with no DaoSession,
 * read and written through DUpdateImageDao, which uses url as the key.
 */
package com.brarevo.course.bean.db;

/**
 * Image queued by a cache update (the DUPDATE_IMAGE table); same columns as DContentImages.
 */
public class DUpdateImage {

    private String url;
    private String course_id;
    private String lesson_id;
    private String parent_url;
    /**
     * Kept as text; nothing here parses or checks its format.
     */
    private String time;
    /**
     * Defaults to 0, and downPath to null, when built with the no-argument constructor.
     */
    private int downId;
    private String downPath;
    private boolean status;

    /**
     * Arguments follow the DUPDATE_IMAGE column order used by DUpdateImageDao.
     */
    public DUpdateImage(String url, String course_id, String lesson_id, String parent_url, String time, int downId, String downPath, boolean status) {
        this.url = url;
        this.course_id = course_id;
        this.lesson_id = lesson_id;
        this.parent_url = parent_url;
        this.time = time;
        this.downId = downId;
        this.downPath = downPath;
        this.status = status;
    }

    public DUpdateImage() {
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCourse_id() {
        return this.course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getLesson_id() {
        return this.lesson_id;
    }

    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }

    public String getParent_url() {
        return this.parent_url;
    }

    public void setParent_url(String parent_url) {
        this.parent_url = parent_url;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getDownId() {
        return this.downId;
    }

    public void setDownId(int downId) {
        this.downId = downId;
    }

    public String getDownPath() {
        return this.downPath;
    }

    public void setDownPath(String downPath) {
        this.downPath = downPath;
    }

    public boolean getStatus() {
        return this.status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

}
