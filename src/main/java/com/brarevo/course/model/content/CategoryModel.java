/*
 * Holds one category's id, name and course list as received; nothing replaces a missing list with
 * an empty one, so getCourses can return null.
 */
package com.brarevo.course.model.content;

import java.util.List;

/**
 * Course category inside a home tab, with its courses.
 */
public class CategoryModel {

    private String id;
    private String name;
    /**
     * The list reference is stored and returned as is, without a copy, so changes made through
     * either side are shared.
     */
    private List<CourseModel> courses;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CourseModel> getCourses() {
        return courses;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCourses(List<CourseModel> courses) {
        this.courses = courses;
    }
}
