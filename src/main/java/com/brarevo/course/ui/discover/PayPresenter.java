/*
 * Drives the order and payment flow over the course API. prepareOrder stores the course id that
 * updatePoint and createOrder later send, so it must come first. createOrder and each payment call
 * store an order id that loadOrderDetail reads. Every request sends its single id under the "cid"
 * key, whether it is a course id or an order id, and every result or error is handed to the view.
 */
package com.brarevo.course.ui.discover;

import com.daldeto.common.model.ResultModel;
import com.daldeto.common.rx.DetailCallback;
import com.daldeto.common.rx.ResultCallback;
import com.blankj.utilcode.util.StringUtils;
import com.brarevo.course.ApiClient;
import com.brarevo.course.core.utils.RequestParams;
import com.brarevo.course.model.order.OrderModel;
import com.brarevo.course.model.order.OrderPrepareModel;
import com.brarevo.course.model.order.PayModel;
import com.brarevo.course.model.order.V2OrderDetail;
import com.brarevo.course.model.order.V2Pay;
import com.brarevo.course.ui.DefaultPagePresenter;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

public class PayPresenter extends DefaultPagePresenter<PayContract.PayView> implements PayContract.PayPresenter {
    /**
     * Set only by prepareOrder and read by updatePoint and createOrder.
     */
    private String courseId;
    /**
     * Current order: set by createOrder on success and by each payment call, and read only by
     * loadOrderDetail. The latest writer wins.
     */
    private String orderId;
    
    @Override
    public void prepareOrder(String cid) {
        // The course id is stored before the request is sent, so price updates can use it even
        // while the prepare call is still pending.
        this.courseId = cid;
        subscribe(ApiClient.getCourseApi().getOrderPrepare(new RequestParams().put("cid", cid).getParams()),
                     new ResultCallback<OrderPrepareModel>() {
                         @Override
                         public void onResult(OrderPrepareModel orderPrepareModel) {
                             getView().showOrderPrepare(orderPrepareModel);
                         }
                         
                         @Override
                         public void onError(String msg, String type) {
                             getView().showError(msg, type);
                         }
                     });
    }
    
    @Override
    public void updatePoint(String point, String coupon) {
        subscribe(ApiClient.getCourseApi().getOrderPrice(new RequestParams().put("cid", this.courseId)
                                                        .put("point", point)
                                                        .put("coupon_no", coupon)
                                                        .getParams()),
          new ResultCallback<OrderModel>() {
              @Override
              public void onResult(OrderModel v2OrderCount) {
                  // The three amounts reach the view as the server's strings, unparsed, so
                  // formatting and empty values are left to the view.
                  String pointPrice = v2OrderCount.getPoint_discount();
                  String couponPrice = v2OrderCount.getCoupon_discount();
                  String totalPrice = v2OrderCount.getPay_price();
                  
                  getView().showPriceDetail(pointPrice, couponPrice, totalPrice);
              }
              
              @Override
              public void onError(String msg, String type) {
                  // A price failure both shows the message and passes the error type to
                  // handlePayError, so the view can react to the specific code.
                  getView().showError(msg, type);
                  getView().handlePayError(type);
              }
          });
    }
    
    @Override
    public void createOrder(String point, String coupon, String remark, Map<String, String> addressInfo) {
        subscribe(ApiClient.getCourseApi().createOrder(new RequestParams().put("cid", this.courseId)
                                                        .put("point", point)
                                                        .put("coupon_no", coupon)
                                                        .put("remark", remark)
                                                        .put("addressInfo", addressInfo)
                                                        .getParams()),
          new ResultCallback<OrderModel>() {
              @Override
              public void onResult(OrderModel orderModel) {
                  // The new order id is kept before the view is told, so a loadOrderDetail
                  // triggered from showOrderCreated already sees it.
                  PayPresenter.this.orderId = orderModel.getOrder_id();
                  
                  getView().showOrderCreated(orderModel.getOrder_id(), orderModel.getPay_status());
              }
              
              @Override
              public void onError(String msg, String type) {
                  getView().showError(msg, type);
              }
          });
    }

    @Override
    public void loadOrderDetail() {
        // DetailCallback hands over the whole ResultModel, so the order is unwrapped from its
        // detail part here.
        subscribe(ApiClient.getCourseApi().getOrderDetail(new RequestParams().put("cid", this.orderId).getParams()),
                     new DetailCallback<V2OrderDetail>() {
                         @Override
                         public void onResult(ResultModel<V2OrderDetail> orderDetailResultModel) {
                             getView().showOrder(orderDetailResultModel.getDetail().getOrder());
                         }

                         @Override
                         public void onError(String msg, String type) {
                             getView().showError(msg, type);
                         }
                     });
    }

    @Override
    public void loadPayInfo(String orderId) {
        // App payment: stores the order id, then requests the signed payment parameters for it.
        this.orderId = orderId;
        subscribe(ApiClient.getCourseApi().getWechatPay(new RequestParams().put("cid", orderId).getParams()),
          new ResultCallback<V2Pay>() {
              @Override
              public void onResult(V2Pay v2Pay) {
                  // The server's pay object is converted into a WeChat PayReq and handed to the
                  // view's startWechatPay.
                  getView().startWechatPay(toPayReq(v2Pay.getPayObj()));
              }

              @Override
              public void onError(String msg, String type) {
                getView().showError(msg, type);
              }
          });
    }

    @Override
    public void loadQrPay(String orderId) {
        this.orderId = orderId;
        subscribe(ApiClient.getCourseApi().getQrCodePay(new RequestParams().put("cid", orderId).getParams()),
          new ResultCallback<PayModel>() {
              @Override
              public void onResult(PayModel payModel) {
                  // Shows the order id the code was fetched for, even if a later call stored another.
                  getView().showQrCode(orderId, payModel.getCode_url());
              }
    
              @Override
              public void onError(String msg, String type) {
                  getView().showError(msg, type);
              }
          });
    }

    @Override
    public void loadH5Pay(String orderId) {
        this.orderId = orderId;
        // Web-page payment: the server returns a URL that is passed to the view as is.
        subscribe(ApiClient.getCourseApi().getPayUrl(new RequestParams().put("cid", orderId).getParams()),
          new ResultCallback<PayModel>() {
              @Override
              public void onResult(PayModel payModel) {
                  getView().showPayUrl(payModel.getPay_url());
              }

              @Override
              public void onError(String msg, String type) {
                  getView().showError(msg, type);
              }
          });
    }

    @Override
    public void checkPayStatus(String orderId) {
        // Also updates the current order id, so a later loadOrderDetail reads this order.
        this.orderId = orderId;
        subscribe(ApiClient.getCourseApi().getPayStatus(new RequestParams().put("cid", orderId).getParams()),
          new ResultCallback<PayModel>() {
              @Override
              public void onResult(PayModel payModel) {
                  // Only a pay_status of exactly "1" counts as paid. Any other value, including a
                  // missing one, shows a message that payment is not finished instead of an error.
                  if (StringUtils.equals("1", payModel.getPay_status())) {
                      getView().showPaySuccess();
                  } else {
                      getView().showMessage("您尚未完成支付");
                  }
              }

              @Override
              public void onError(String msg, String type) {
                  getView().showError(msg, type);
              }
          });
    }

    /**
     * Copies the seven fields from the server's pay model into the WeChat SDK request one to one,
     * with packageX filling packageValue. Nothing is computed here, so the sign must already match
     * the other values as sent.
     */
    private PayReq toPayReq(PayModel payModel) {
        PayReq req = new PayReq();
        req.appId = payModel.getAppid();
        req.partnerId = payModel.getPartnerId();
        req.prepayId = payModel.getPrepayId();
        req.packageValue = payModel.getPackageX();
        req.nonceStr = payModel.getNonceStr();
        req.timeStamp = payModel.getTimeStamp();
        req.sign = payModel.getSign();
        return req;
    }
}
