/*
 * Gathers what an order-preparation payload carries: the user, the lesson as a CourseModel, a
 * price breakdown reusing OrderModel, earlier orders, an address and two display flags. Only
 * getters exist, so reflection fills it. The flags are primitives and read false when absent.
 * Every other member stays null when absent.
 */
package com.brarevo.course.model.order;

import com.brarevo.course.model.content.CourseModel;
import com.brarevo.course.model.user.AddressModel;
import com.brarevo.course.model.user.UserModel;

import java.util.List;

public class OrderPrepareModel {
    private UserModel user;
    private String login;
    private CourseModel lesson;
    /**
     * Typed as OrderModel, so its price figures are read through that class's String getters.
     */
    private OrderModel calPrice;
    /**
     * Kept as text; any conversion using it needs parsing first.
     */
    private String pointConvertConstant;
    private List<OrderModel> orderedLessonsOrders;
    private AddressModel addressInfo;
    private boolean is_show_coupon;
    private boolean is_show_point;

    public boolean isIs_show_coupon() {
        return is_show_coupon;
    }

    public boolean isIs_show_point() {
        return is_show_point;
    }

    public UserModel getUser() {
        return user;
    }

    public String getLogin() {
        return login;
    }

    public CourseModel getLesson() {
        return lesson;
    }

    public OrderModel getCalPrice() {
        return calPrice;
    }

    public String getPointConvertConstant() {
        return pointConvertConstant;
    }

    public List<OrderModel> getOrderedLessonsOrders() {
        return orderedLessonsOrders;
    }

    public AddressModel getAddressInfo() {
        return addressInfo;
    }
}
