package com.brarevo.course.ui.mine;

import com.brarevo.course.model.order.OrderModel;
import com.brarevo.course.model.user.AddressModel;
import com.brarevo.course.ui.PagePresenter;
import com.brarevo.course.ui.PageView;

import java.util.List;

/**
 * Contract between the order detail screen and the presenter that loads and cancels an order.
 */
public interface OrderDetailContract {
    interface OrderDetailView extends PageView {
        void showOrderDetail(OrderModel order, List<AddressModel> addresses);

        /**
         * Called once a cancel has succeeded.
         */
        void onSuccess();
    }

    interface OrderDetailPresenter extends PagePresenter<OrderDetailView> {
        void loadOrderDetail(String orderId);

        void cancelOrder(String orderId);
    }
}
