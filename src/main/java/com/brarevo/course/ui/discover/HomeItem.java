/*
 * Wraps either a category header or a course as one row type, so a single multi-type list can show
 * both; getItemType tells the list adapter which layout each row uses.
 */
package com.brarevo.course.ui.discover;

import com.brarevo.course.model.content.CategoryModel;
import com.brarevo.course.model.content.CourseModel;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeItem implements MultiItemEntity {
    private int itemType;
    
    private String id;
    private String name;
    private String price;
    private String img;
    private int totalJoin;
    private String status;
    private int payStatus;
    private String currency;
    
    // item type 2: course entry
    public HomeItem(CourseModel course) {
        // The course's values are copied in at construction, so later changes to the CourseModel
        // are not seen by this row.
        this.itemType = 2;
        this.id = course.getId();
        this.name = course.getName();
        this.price = course.getPrice();
        this.img = course.getImg();
        this.totalJoin = course.getTotal_join();
        this.status = course.getStatus();
        this.payStatus = course.getPay_status();
        this.currency = course.getCurrency();
    }
    
    // item type 1: category header
    public HomeItem(CategoryModel category) {
        // Header rows keep only id and name. Price, img, status and currency stay null and
        // payStatus stays 0, so binding a type 1 row must not rely on them.
        this.itemType = 1;
        this.id = category.getId();
        this.name = category.getName();
    }
    
    @Override
    public int getItemType() {
        return itemType;
    }
    
    public String getId() {
        return id;
    }
    
    public String getName() {
        return name;
    }
    
    public String getPrice() {
        return price;
    }
    
    public String getImg() {
        return img;
    }
    
    public String getStatus() {
        return status;
    }
    
    public int getPayStatus() {
        return payStatus;
    }
    
    public String getCurrency() {
        return currency;
    }
}
