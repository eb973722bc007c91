/*
 * Carries one content's download task as plain data: names, its seq and lesson, its parent's id,
 * name and seq, byte progress, an int status and an is_show_modal flag. Unlike DContentMedias it
 * holds no DaoSession, so it has no methods that reach the database. It only stores what callers
 * set or pass to the constructor.
 */
package com.brarevo.course.bean.db;

/**
 * Download task of one content (the DCONTENT_TASK table). Status: 0 detail pending, 1 downloading, 2 paused, 3 done.
 */
public class DContentTask {

    private String content_id;
    private String name;
    private String short_name;
    private int seq;
    private String lesson_id;
    private String parent_id;
    private String parent_name;
    private int parent_seq;
    /**
     * With the no-argument constructor both counters start at 0, so a progress ratio soFarBytes /
     * totalBytes must handle totalBytes == 0; for 512 of 2048 bytes the ratio is 0.25.
     */
    private int soFarBytes;
    private int totalBytes;
    /**
     * A plain int, so nothing here stops values outside the four listed states.
     */
    private int status;
    /**
     * Stored as an int, not a boolean; any value is accepted.
     */
    private int is_show_modal;

    /**
     * Argument order matches the field order above; passing two ints or two strings in swapped
     * positions compiles without error.
     */
    public DContentTask(String content_id, String name, String short_name, int seq, String lesson_id, String parent_id, String parent_name, int parent_seq, int soFarBytes, int totalBytes, int status, int is_show_modal) {
        this.content_id = content_id;
        this.name = name;
        this.short_name = short_name;
        this.seq = seq;
        this.lesson_id = lesson_id;
        this.parent_id = parent_id;
        this.parent_name = parent_name;
        this.parent_seq = parent_seq;
        this.soFarBytes = soFarBytes;
        this.totalBytes = totalBytes;
        this.status = status;
        this.is_show_modal = is_show_modal;
    }

    public DContentTask() {
    }

    public String getContent_id() {
        return this.content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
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

    public int getSeq() {
        return this.seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getLesson_id() {
        return this.lesson_id;
    }

    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }

    public String getParent_id() {
        return this.parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getParent_name() {
        return this.parent_name;
    }

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    public int getParent_seq() {
        return this.parent_seq;
    }

    public void setParent_seq(int parent_seq) {
        this.parent_seq = parent_seq;
    }

    public int getSoFarBytes() {
        return this.soFarBytes;
    }

    public void setSoFarBytes(int soFarBytes) {
        this.soFarBytes = soFarBytes;
    }

    public int getTotalBytes() {
        return this.totalBytes;
    }

    public void setTotalBytes(int totalBytes) {
        this.totalBytes = totalBytes;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_show_modal() {
        return this.is_show_modal;
    }

    public void setIs_show_modal(int is_show_modal) {
        this.is_show_modal = is_show_modal;
    }

}
