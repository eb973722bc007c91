/*
 * Pairs one order with a list of AddressModel entries read from the express key, plus a share flag
 * that defaults to false.
 */
package com.brarevo.course.model.order;

import com.brarevo.course.model.user.AddressModel;

import java.util.List;

public class V2OrderDetail {

    private OrderModel order;
    private List<AddressModel> express;
    private boolean is_show_share;

    public boolean isIs_show_share() {
        return is_show_share;
    }

    public OrderModel getOrder() {
        return order;
    }

    public List<AddressModel> getExpress() {
        return express;
    }
}
