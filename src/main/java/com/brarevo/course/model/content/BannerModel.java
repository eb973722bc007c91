/*
 * Plain holder of seven string fields, filled through its setters and read through its getters. It
 * has no logic and no checks, so any key missing from the input leaves its field null.
 */
package com.brarevo.course.model.content;

/**
 * Home banner; field names match the server's JSON keys. All of them are kept in the local cache
 * (BstcBanner).
 */
public class BannerModel {

    private String lesson_id;
    private String course_id;
    private String name;
    private String img;
    /**
     * type stays the raw string received; nothing here checks its value.
     */
    private String type;
    private String href;
    /**
     * tab_id is a String id, the same type as TabModel's id.
     */
    private String tab_id;

    public String getLesson_id() {
        return lesson_id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getType() {
        return type;
    }

    public String getHref() {
        return href;
    }

    public String getTab_id() {
        return tab_id;
    }

    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setTab_id(String tab_id) {
        this.tab_id = tab_id;
    }
}
