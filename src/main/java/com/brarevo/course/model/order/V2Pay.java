/*
 * Pairs an order with the payment parameters returned for it.
 */
package com.brarevo.course.model.order;

public class V2Pay {

    private OrderModel order;
    private PayModel payObj;

    public PayModel getPayObj() {
        return payObj;
    }

    public OrderModel getOrder() {
        return order;
    }
}
