/*
 * Holds one banner row in seven nullable string fields. The fields are set all at once through the
 * full constructor, or one at a time through setters after the no-argument constructor, and the
 * getters return them unchanged. The class keeps no DaoSession, so unlike BstcLearnChapter and
 * BstcTab it loads no related rows.
 */
package com.brarevo.course.bean.db;

/**
 * Home page banner (the BSTC_BANNER table, no key).
 */
public class BstcBanner {

    /**
     * Every field is a String, including the id-like ones, so ids are held and compared as text.
     */
    private String lesson_id;
    private String name;
    private String img;
    private String type;
    private String course_id;
    private String href;
    private String tab_id;

    public BstcBanner(String lesson_id, String name, String img, String type, String course_id, String href, String tab_id) {
        this.lesson_id = lesson_id;
        this.name = name;
        this.img = img;
        this.type = type;
        this.course_id = course_id;
        this.href = href;
        this.tab_id = tab_id;
    }

    /**
     * Leaves every field null until setters fill it in.
     */
    public BstcBanner() {
    }

    public String getLesson_id() {
        return this.lesson_id;
    }

    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return this.img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCourse_id() {
        return this.course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getHref() {
        return this.href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getTab_id() {
        return this.tab_id;
    }

    public void setTab_id(String tab_id) {
        this.tab_id = tab_id;
    }

}
