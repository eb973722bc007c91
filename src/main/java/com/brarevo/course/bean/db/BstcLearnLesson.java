/*
 * Holds one lesson row in nine fields, set through the full constructor or by setters after the
 * no-argument constructor; the getters return them unchanged. duration and seq are ints and the
 * other seven fields are nullable strings. The class keeps no DaoSession and loads no related rows
 * itself. BstcLearnChapter.getLessons returns lists of it, read through the session's lesson DAO.
 */
package com.brarevo.course.bean.db;

/**
 * Cached lesson of a chapter (the BSTC_LEARN_LESSON table).
 */
public class BstcLearnLesson {

    private String id;
    private String course_id;
    private String chapter_id;
    private String name;
    private String short_name;
    private String type;
    /**
     * duration is an int, so a lesson with no value set reads as 0, not null.
     */
    private int duration;
    private String remark;
    /**
     * seq is an int that stays 0 when unset, so several unset lessons share the same seq.
     */
    private int seq;

    /**
     * Seven of the nine parameters are Strings, so a swapped pair of arguments compiles without
     * error; callers must keep this exact order.
     */
    public BstcLearnLesson(String id, String course_id, String chapter_id, String name, String short_name, String type, int duration, String remark, int seq) {
        this.id = id;
        this.course_id = course_id;
        this.chapter_id = chapter_id;
        this.name = name;
        this.short_name = short_name;
        this.type = type;
        this.duration = duration;
        this.remark = remark;
        this.seq = seq;
    }

    public BstcLearnLesson() {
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

    public String getChapter_id() {
        return this.chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShort_name() {
        return this.short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSeq() {
        return this.seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

}
