package com.brarevo.course.ui.mine;

import com.brarevo.course.model.order.OrderModel;
import com.brarevo.course.ui.PagePresenter;
import com.brarevo.course.ui.PageView;

import java.util.List;

/**
 * Contract between the order list screen and the presenter that loads, filters and cancels orders.
 */
public interface OrderContract {
    interface OrderView extends PageView {
        void showOrders();
    }

    interface OrderPresenter extends PagePresenter<OrderView> {
        void loadOrders();

        void cancelOrder(String orderId);

        /**
         * Status 0 means all orders, 2 completed, any other value the group with order statuses 0
         * and 3.
         */
        List<OrderModel> getOrdersByStatus(int status);
    }
}
