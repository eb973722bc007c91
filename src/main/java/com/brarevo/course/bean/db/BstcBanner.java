package com.brarevo.course.bean.db;

/**
 * Home page banner (the BSTC_BANNER table, no key).
 */
public class BstcBanner {

    private String lesson_id;
    private String name;
    private String img;
    private String type;

    public BstcBanner(String lesson_id, String name, String img, String type) {
        this.lesson_id = lesson_id;
        this.name = name;
        this.img = img;
        this.type = type;
    }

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

}
