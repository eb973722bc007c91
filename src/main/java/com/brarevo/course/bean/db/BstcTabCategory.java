package com.brarevo.course.bean.db;

import java.util.List;

/**
 * Category of a home page tab (the BSTC_TAB_CATEGORY table); its courses are read through the DaoSession.
 */
public class BstcTabCategory {

    private String id;
    private String name;
    /**
     * tab_id is plain text; nothing here checks that the tab exists.
     */
    private String tab_id;

    /**
     * Transient, and null until __setDaoSession runs.
     */
    private transient DaoSession daoSession;

    public BstcTabCategory(String id, String name, String tab_id) {
        this.id = id;
        this.name = name;
        this.tab_id = tab_id;
    }

    public BstcTabCategory() {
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

    public String getTab_id() {
        return this.tab_id;
    }

    public void setTab_id(String tab_id) {
        this.tab_id = tab_id;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /** Reads the related rows from the database on each call. */
    public List<BstcTabCourse> getCourses() {
        // Throws NullPointerException when this category was built directly rather than loaded or
        // inserted through the DAO.
        return daoSession.getBstcTabCourseDao()._queryBstcTabCategory_Courses(id);
    }

}
