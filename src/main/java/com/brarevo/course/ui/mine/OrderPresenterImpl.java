/*
 * Loads the orders once into a list kept by the presenter and serves filtered lists from it, so
 * switching between status groups needs no new request. loadOrders must succeed before
 * getOrdersByStatus returns anything but null. A cancel shows a message and then reloads, and the
 * reload's showOrders is what redraws the lists.
 */
package com.brarevo.course.ui.mine;

import com.daldeto.common.rx.ResultCallback;
import com.brarevo.course.ApiClient;
import com.brarevo.course.core.utils.RequestParams;
import com.brarevo.course.model.order.OrderModel;
import com.brarevo.course.model.order.V2OrderRows;
import com.brarevo.course.ui.DefaultPagePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderPresenterImpl extends DefaultPagePresenter<OrderContract.OrderView> implements OrderContract.OrderPresenter {
    /**
     * Null until loadOrders succeeds; replaced whole on each reload.
     */
    private List<OrderModel> orders;

    @Override
    public List<OrderModel> getOrdersByStatus(int status) {
        if (orders == null) {
            return null;
        }

        if (status == 0) {
            // The held list itself is returned, not a copy.
            return orders;
        }

        if (status == 2) {
            return filterCompletedOrders();
        }

        // Worked case: for orders with statuses "0", "1", "3" and "2", a status such as 1 gives
        // the "0" and "3" orders here, while status 2 gives only the "1" order.
        List<OrderModel> result = new ArrayList<>();
        for (OrderModel m : orders) {
            // Each status must be a numeric string, since parseInt throws on anything else.
            int s = Integer.parseInt(m.getStatus());
            if (s == 0 || s == 3) {
                result.add(m);
            }
        }
        return result;
    }

    private List<OrderModel> filterCompletedOrders() {
        List<OrderModel> result = new ArrayList<>();
        for (OrderModel m : orders) {
            // Only orders with status 1 count as completed.
            if (Integer.parseInt(m.getStatus()) == 1) {
                result.add(m);
            }
        }
        return result;
    }

    @Override
    public void loadOrders() {
        request(ApiClient.getCourseApi().listOrders(), new ResultCallback<V2OrderRows>() {
            @Override
            public void onSuccess(V2OrderRows m) {
                orders = m.getRows().getOrder();
                getView().showOrders();
            }

            @Override
            public void onError(String code, String message) {
                getView().showError(code, message);
            }
        }, true);
    }

    @Override
    public void cancelOrder(String orderId) {
        request(ApiClient.getCourseApi().updateOrderStatus(new RequestParams()
                .put("cid", orderId)
                .getParams()), new ResultCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> m) {
                getView().showMessage("订单取消成功");
                loadOrders();
            }

            @Override
            public void onError(String code, String message) {
                getView().showError(code, message);
            }
        });
    }
}
