/*
 * Holds one tab's id, name, two icon URLs and its categories, each a CategoryModel with its own
 * courses. One TabModel therefore carries a tree of tab, categories and courses.
 */
package com.brarevo.course.model.content;

import java.util.List;

/**
 * Home tab with its icons and categories; seq is kept as the server's string, as BstcTab stores it.
 */
public class TabModel {

    private String id;
    private String name;
    private String image;
    private String image_active;
    /**
     * seq is a String, so comparing it as text puts "10" before "9"; a numeric order needs parsing
     * first.
     */
    private String seq;
    private List<CategoryModel> categorys;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getImage_active() {
        return image_active;
    }

    public String getSeq() {
        return seq;
    }

    public List<CategoryModel> getCategorys() {
        return categorys;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImage_active(String image_active) {
        this.image_active = image_active;
    }

    public void setCategorys(List<CategoryModel> categorys) {
        this.categorys = categorys;
    }
}
