/*
 * Holds one chapter record as private fields, each with a plain getter and setter that do no
 * checks, plus a list of LessonModel children. It is Serializable with no declared
 * serialVersionUID, so the JVM derives one from the class's fields. Adding, removing or renaming a
 * field therefore changes that value, and older serialized copies can no longer be read.
 */
package com.brarevo.course.model.content;

import java.io.Serializable;
import java.util.List;

public class ChapterModel implements Serializable {

    private String id;
    private String lesson_id;
    private String parent_id;
    private String name;
    private String short_name;
    private String type;
    private String word_type;
    /**
     * duration and seq are ints and read 0 when never set, while the other scalar fields are
     * strings and read null.
     */
    private int duration;
    private String status;
    private int seq;
    /**
     * Kept as a string, not a boolean; this class defines no accepted values for it.
     */
    private String is_free;
    private String update_at;
    private String update_by;

    private String learn_status;
    /**
     * Null until set. LessonModel must also be Serializable for a chapter with children to
     * serialize.
     */
    private List<LessonModel> children;

    private String lessonlearndetail_id;

    public String getId() {
        return id;
    }

    public String getLesson_id() {
        return lesson_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getName() {
        return name;
    }

    public String getShort_name() {
        return short_name;
    }

    public String getType() {
        return type;
    }

    public String getWord_type() {
        return word_type;
    }

    public int getDuration() {
        return duration;
    }

    public String getStatus() {
        return status;
    }

    public int getSeq() {
        return seq;
    }

    public String getIs_free() {
        return is_free;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public String getUpdate_by() {
        return update_by;
    }

    public String getLearn_status() {
        return learn_status;
    }

    public String getLessonlearndetail_id() {
        return lessonlearndetail_id;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this chapter.
     */
    public List<LessonModel> getChildren() {
        return children;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWord_type(String word_type) {
        this.word_type = word_type;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    public void setUpdate_by(String update_by) {
        this.update_by = update_by;
    }

    public void setLearn_status(String learn_status) {
        this.learn_status = learn_status;
    }

    public void setLessonlearndetail_id(String lessonlearndetail_id) {
        this.lessonlearndetail_id = lessonlearndetail_id;
    }

    /**
     * Stores the caller's list reference; later changes the caller makes to that list show up
     * here.
     */
    public void setChildren(List<LessonModel> children) {
        this.children = children;
    }

}
