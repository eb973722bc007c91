/*
 * Fetches one order by id for the detail screen and cancels it. The detail in the loaded reply
 * supplies both the order and its express list, which go to showOrderDetail in one call. A cancel
 * sends only the id, does not reload the detail and ends in the view's onSuccess or showError.
 */
package com.brarevo.course.ui.mine;

import com.daldeto.common.rx.DetailCallback;
import com.daldeto.common.rx.ResultCallback;
import com.daldeto.common.model.ResultModel;
import com.brarevo.course.ApiClient;
import com.brarevo.course.core.utils.RequestParams;
import com.brarevo.course.model.order.V2OrderDetail;
import com.brarevo.course.ui.DefaultPagePresenter;

import java.util.Map;

/**
 * Loads one order with its express entries and cancels orders for the detail screen.
 */
public class OrderDetailPresenterImpl extends DefaultPagePresenter<OrderDetailContract.OrderDetailView> implements OrderDetailContract.OrderDetailPresenter {

    @Override
    public void loadOrderDetail(String orderId) {
        // The order id travels under the cid key, the same key the cancel request uses.
        request(ApiClient.getCourseApi().getOrderDetail(new RequestParams()
                .put("cid", orderId)
                .getParams()), new DetailCallback<V2OrderDetail>() {
            @Override
            public void onSuccess(ResultModel<V2OrderDetail> rm) {
                // The reply must carry a detail object, since both arguments are read from it.
                getView().showOrderDetail(rm.getDetail().getOrder(), rm.getDetail().getExpress());
            }

            @Override
            public void onError(String code, String message) {
                getView().showError(code, message);
            }
        });
    }

    @Override
    public void cancelOrder(String orderId) {
        // Cancelling uses the same status update call as cancelOrder in OrderPresenterImpl, with
        // just the order id sent.
        request(ApiClient.getCourseApi().updateOrderStatus(new RequestParams()
                .put("cid", orderId)
                .getParams()), new ResultCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> m) {
                // The map in the reply is not read; only the fact of success is passed on.
                getView().onSuccess();
            }

            @Override
            public void onError(String code, String message) {
                getView().showError(code, message);
            }
        });
    }

}
