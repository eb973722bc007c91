package com.brarevo.course.bean.db;

import java.util.List;

/**
 * Home page tab (the BSTC_TAB table); its categories are read through the DaoSession.
 */
public class BstcTab {

    private String id;
    private String name;
    private String image;
    private String image_active;
    /**
     * seq is a String here, unlike the int seq of chapters and lessons, so compared as text "10"
     * comes before "9".
     */
    private String seq;

    /**
     * Transient, and null until __setDaoSession runs.
     */
    private transient DaoSession daoSession;

    public BstcTab(String id, String name, String image, String image_active, String seq) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.image_active = image_active;
        this.seq = seq;
    }

    public BstcTab() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage_active() {
        return this.image_active;
    }

    public void setImage_active(String image_active) {
        this.image_active = image_active;
    }

    public String getSeq() {
        return this.seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /** Reads the related rows from the database on each call. */
    public List<BstcTabCategory> getCategorys() {
        // Throws NullPointerException when this tab was built directly rather than loaded or
        // inserted through the DAO.
        return daoSession.getBstcTabCategoryDao()._queryBstcTab_Categorys(id);
    }

}
