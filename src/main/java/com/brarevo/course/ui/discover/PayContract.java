/*
 * Contract between the payment screen and its presenter. The presenter's calls follow the order
 * flow: prepare the order for a course, recompute the price as points or a coupon change, create
 * the order, fetch payment data for one channel (an app pay request, a QR code or a web page),
 * then check whether payment finished. Each result or error comes back through a PayView method.
 */
package com.brarevo.course.ui.discover;

import com.brarevo.course.model.order.OrderModel;
import com.brarevo.course.model.order.OrderPrepareModel;
import com.brarevo.course.ui.PagePresenter;
import com.brarevo.course.ui.PageView;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

public interface PayContract {
    interface PayView extends PageView {
        void showOrderPrepare(OrderPrepareModel orderPrepareModel);
        
        void showPriceDetail(String pointPrice, String couponPrice, String totalPrice);
        
        void handlePayError(String code);
        
        void startWechatPay(PayReq payReq);
        
        void showQrCode(String orderId, String codeUrl);
        
        void showPayUrl(String payUrl);
        
        void showPaySuccess();
        
        void showOrderCreated(String orderId, String payStatus);
        
        void showOrder(OrderModel order);
    }
    
    interface PayPresenter extends PagePresenter<PayView> {
        void prepareOrder(String courseId);
        
        void updatePoint(String point, String coupon);
        
        void createOrder(String point, String coupon, String remark, Map<String, String> addressInfo);
        
        void loadOrderDetail();
        
        void loadPayInfo(String orderId);
        
        void loadQrPay(String orderId);
        
        void loadH5Pay(String orderId);
        
        /**
         * The implementation stores this value as the current order id and sends it under "cid".
         */
        void checkPayStatus(String channelId);
    }
}
