/*
 * Holds one media row: what the file is (url, course and parent ids, type, optional duration, quiz
 * id) and its download bookkeeping (download id, local path, bytes so far, total bytes, a boolean
 * status). The url is the key, so getImages and update both go through it. A loaded or inserted
 * object gets a DaoSession through __setDaoSession, and both DAO-backed methods dereference that
 * session. On an object built by either constructor alone, with no session set, they throw
 * NullPointerException.
 */
package com.brarevo.course.bean.db;

import java.util.List;

/**
 * Downloaded media file of a content (the DCONTENT_MEDIAS table), keyed by url; its images are read through the DaoSession.
 */
public class DContentMedias {

    private String url;
    private String course_id;
    private String parent_id;
    private String type;
    /**
     * Boxed, so a missing duration stays null instead of becoming 0.
     */
    private Integer duration;
    private String quiz_id;
    private int downId;
    private String downPath;
    /**
     * Byte counters are int, so a value above Integer.MAX_VALUE (2147483647) cannot be held.
     */
    private int soFarBytes;
    private int totalBytes;
    private boolean status;

    /**
     * Transient, so it is not treated as a column; it only lets this object reach the DAOs of the
     * session it came from.
     */
    private transient DaoSession daoSession;

    public DContentMedias(String url, String course_id, String parent_id, String type, Integer duration, String quiz_id, int downId, String downPath, int soFarBytes, int totalBytes, boolean status) {
        this.url = url;
        this.course_id = course_id;
        this.parent_id = parent_id;
        this.type = type;
        this.duration = duration;
        this.quiz_id = quiz_id;
        this.downId = downId;
        this.downPath = downPath;
        this.soFarBytes = soFarBytes;
        this.totalBytes = totalBytes;
        this.status = status;
    }

    public DContentMedias() {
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

    public String getParent_id() {
        return this.parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getDuration() {
        return this.duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getQuiz_id() {
        return this.quiz_id;
    }

    public void setQuiz_id(String quiz_id) {
        this.quiz_id = quiz_id;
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

    public boolean getStatus() {
        return this.status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /** Reads the related rows from the database on each call. */
    public List<DContentImages> getImages() {
        // Images are matched by the current url, so after setUrl this returns the images of the
        // new url, not those of the stored row.
        return daoSession.getDContentImagesDao()._queryDContentMedias_Images(url);
    }

    public void update() {
        // Writes every field back to the row whose key equals url; if url was changed first, a
        // different row is targeted.
        daoSession.getDContentMediasDao().update(this);
    }

}
