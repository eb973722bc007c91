/*
 * Holds one lesson record as plain mutable state, with a getter for every field and a setter for
 * most. Under Gson's default naming the snake_case field names are the JSON keys, so renaming a
 * field changes which key it reads. The medias list is the only field decoded through a custom
 * adapter, ArrayDeserializer, instead of Gson's own list handling. The class is Serializable so a
 * lesson and its media list can be handed on as one object. Getters return the stored references
 * with no copying or defaults.
 */
package com.brarevo.course.model.content;

import com.brarevo.course.core.utils.ArrayDeserializer;
import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * members makes previously serialized instances unreadable.
 */
public class LessonModel implements Serializable{

    private String id;
    private String lesson_id;
    private String parent_id;
    private String name;
    private String short_name;
    private String type;
    private String quiz_id;
    private String word_type;
    /**
     * An int, so a missing or null key leaves 0 rather than null.
     */
    private int duration;
    private String remark;
    private String status;
    /**
     * Also 0 when absent, so lessons with no seq all share the same value.
     */
    private int seq;
    /**
     * Kept as a String, not a boolean, so callers must compare its text.
     */
    private String is_free;
    private String create_at;
    private String create_by;
    private String update_at;
    private String update_by;
    private String delete_at;
    private String delete_by;
    private String learn_status;            //学习状态
    private String lessonlearndetail_id;    //学习记录id
    private String last_tag;                //最后一个标签
    private String last_position;           //最后一个位置
    /**
     * A primitive with no setter; it is false unless the JSON supplies it.
     */
    private boolean is_has_quiz;
    private int is_show_modal;
    /**
     * The adapter only runs when the key is present; without it medias stays null. Serializing a
     * lesson with a non-empty list also requires LessonMediaModel to be Serializable.
     */
    @JsonAdapter(ArrayDeserializer.class)
    private List<LessonMediaModel> medias;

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

    public String getQuiz_id() {
        return quiz_id;
    }

    public String getWord_type() {
        return word_type;
    }

    public int getDuration() {
        return duration;
    }

    public String getRemark() {
        return remark;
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

    public String getLearn_status() {
        return learn_status;
    }

    public String getLessonlearndetail_id() {
        return lessonlearndetail_id;
    }

    public String getLast_tag() {
        return last_tag;
    }

    public String getLast_position() {
        return last_position;
    }

    public List<LessonMediaModel> getMedias() {
        return medias;
    }

    /**
     * Named like the field rather than as a bean getter, so bean-based tools won't see it as a
     * property.
     */
    public boolean is_has_quiz() {
        return is_has_quiz;
    }

    /**
     * Returns the raw int despite the is- prefix, so callers test it as a number.
     */
    public int isShowModal() {
        return is_show_modal;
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

    public void setQuiz_id(String quiz_id) {
        this.quiz_id = quiz_id;
    }

    public void setWord_type(String word_type) {
        this.word_type = word_type;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public void setCreate_by(String create_by) {
        this.create_by = create_by;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    public void setUpdate_by(String update_by) {
        this.update_by = update_by;
    }

    public void setDelete_at(String delete_at) {
        this.delete_at = delete_at;
    }

    public void setDelete_by(String delete_by) {
        this.delete_by = delete_by;
    }

    public void setLearn_status(String learn_status) {
        this.learn_status = learn_status;
    }

    public void setLessonlearndetail_id(String lessonlearndetail_id) {
        this.lessonlearndetail_id = lessonlearndetail_id;
    }

    public void setLast_tag(String last_tag) {
        this.last_tag = last_tag;
    }

    public void setLast_position(String last_position) {
        this.last_position = last_position;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getMedias.
     */
    public void setMedias(List<LessonMediaModel> medias) {
        this.medias = medias;
    }
}
