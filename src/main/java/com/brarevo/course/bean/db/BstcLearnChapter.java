/*
 * Holds one chapter row in seven fields and, once a DaoSession is attached, fetches that chapter's
 * lessons on demand. The DAO attaches the session through __setDaoSession. getLessons then asks
 * that session's lesson DAO for the rows tied to this chapter's id, so the session must be set
 * before getLessons is called.
 */
package com.brarevo.course.bean.db;

import java.util.List;

/**
 * Cached chapter of a learning course (the BSTC_LEARN_CHAPTER table); its lessons are read through the DaoSession.
 */
public class BstcLearnChapter {

    private String id;
    private String course_id;
    private String name;
    private String short_name;
    private String type;
    /**
     * duration and seq are primitives, so an unset value reads as 0 rather than null.
     */
    private int duration;
    private int seq;

    /**
     * transient keeps the session out of Java serialization, so a deserialized chapter has a null
     * session until __setDaoSession runs again.
     */
    private transient DaoSession daoSession;

    public BstcLearnChapter(String id, String course_id, String name, String short_name, String type, int duration, int seq) {
        this.id = id;
        this.course_id = course_id;
        this.name = name;
        this.short_name = short_name;
        this.type = type;
        this.duration = duration;
        this.seq = seq;
    }

    /**
     * Leaves the strings null and the ints 0 until setters or the DAO fill them in.
     */
    public BstcLearnChapter() {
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

    public int getSeq() {
        return this.seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /** Reads the related rows from the database on each call. */
    public List<BstcLearnLesson> getLessons() {
        // Uses the current id field as the lookup value, so calling setId after loading changes
        // which lessons come back; daoSession must be non-null here.
        return daoSession.getBstcLearnLessonDao()._queryBstcLearnChapter_Lessons(id);
    }

}
