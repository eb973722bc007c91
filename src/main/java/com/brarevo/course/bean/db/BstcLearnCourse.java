/*
 * Holds one row of a user's course list in thirteen fields, which BstcLearnCourseDao reads and
 * writes column by column in declared order. The string id is the primary key. total_join, seq and
 * learn_days are ints mapped to NOT NULL integer columns, and the other ten fields are nullable
 * text. The class has no DaoSession and loads no related rows.
 */
package com.brarevo.course.bean.db;

/**
 * One of a user's learning courses (the BSTC_LEARN_COURSE table); id is userId + "-brarevo-" + courseId.
 */
public class BstcLearnCourse {

    private String id;
    private String course_id;
    private String user_id;
    private String name;
    private String img;
    /**
     * price is held as text, so any arithmetic on it needs the caller to parse it first.
     */
    private String price;
    private int total_join;
    /**
     * seq is an int stored in a NOT NULL column, so a row never holds it as missing; left unset it
     * is 0.
     */
    private int seq;
    private String status;
    private String progress;
    /**
     * last_content_id and last_content are set independently, and nothing here keeps them
     * consistent with each other.
     */
    private String last_content_id;
    private String last_content;
    private int learn_days;

    /**
     * Argument order matches the cursor order in BstcLearnCourseDao.readEntity, columns 0 to 12;
     * because many neighbouring parameters are Strings, swapping two of them compiles and silently
     * misplaces values.
     */
    public BstcLearnCourse(String id, String course_id, String user_id, String name, String img, String price, int total_join, int seq, String status, String progress, String last_content_id, String last_content, int learn_days) {
        this.id = id;
        this.course_id = course_id;
        this.user_id = user_id;
        this.name = name;
        this.img = img;
        this.price = price;
        this.total_join = total_join;
        this.seq = seq;
        this.status = status;
        this.progress = progress;
        this.last_content_id = last_content_id;
        this.last_content = last_content;
        this.learn_days = learn_days;
    }

    /**
     * Leaves the strings null and the three ints 0.
     */
    public BstcLearnCourse() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourse_id() {
        return this.course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public String getPrice() {
        return this.price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getTotal_join() {
        return this.total_join;
    }

    public void setTotal_join(int total_join) {
        this.total_join = total_join;
    }

    public int getSeq() {
        return this.seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProgress() {
        return this.progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getLast_content_id() {
        return this.last_content_id;
    }

    public void setLast_content_id(String last_content_id) {
        this.last_content_id = last_content_id;
    }

    public String getLast_content() {
        return this.last_content;
    }

    public void setLast_content(String last_content) {
        this.last_content = last_content;
    }

    public int getLearn_days() {
        return this.learn_days;
    }

    public void setLearn_days(int learn_days) {
        this.learn_days = learn_days;
    }

}
