/*
 * Holds one course row shown under a home page category, in ten fields set by the full constructor
 * or by setters after the no-argument constructor. BstcTabCategory.getCourses returns lists of
 * this type, read through the session's course DAO. The class holds no session itself and loads no
 * related rows.
 */
package com.brarevo.course.bean.db;

/**
 * Course of a home page category (the BSTC_TAB_COURSE table); id is categoryId-courseId.
 */
public class BstcTabCourse {

    private String id;
    private String category_id;
    private String name;
    /**
     * price is text, so it is shown and compared as a string unless the caller parses it.
     */
    private String price;
    private String img;
    private String lessoncategory_id;
    /**
     * total_join is the only int field; left unset it reads as 0 rather than null.
     */
    private int total_join;
    /**
     * product_type, object_type and status are plain strings, and no set of allowed values is
     * checked here.
     */
    private String product_type;
    private String object_type;
    private String status;

    /**
     * Nine of the ten parameters are Strings, so swapping two of them compiles without error;
     * callers must follow this exact order.
     */
    public BstcTabCourse(String id, String category_id, String name, String price, String img, String lessoncategory_id, int total_join, String product_type, String object_type, String status) {
        this.id = id;
        this.category_id = category_id;
        this.name = name;
        this.price = price;
        this.img = img;
        this.lessoncategory_id = lessoncategory_id;
        this.total_join = total_join;
        this.product_type = product_type;
        this.object_type = object_type;
        this.status = status;
    }

    /**
     * Leaves every string null and total_join 0 until setters run.
     */
    public BstcTabCourse() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory_id() {
        return this.category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return this.price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImg() {
        return this.img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLessoncategory_id() {
        return this.lessoncategory_id;
    }

    public void setLessoncategory_id(String lessoncategory_id) {
        this.lessoncategory_id = lessoncategory_id;
    }

    public int getTotal_join() {
        return this.total_join;
    }

    public void setTotal_join(int total_join) {
        this.total_join = total_join;
    }

    public String getProduct_type() {
        return this.product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getObject_type() {
        return this.object_type;
    }

    public void setObject_type(String object_type) {
        this.object_type = object_type;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
