/*
 * Runs a three-step purchase flow in one container: an order page that prepares a lesson order, a
 * cashier page that offers Alipay or WeChat Pay, and a success page. onCreate picks the first page
 * from the intent extras. The presenter reports back through the PayView methods, which pass data
 * to whichever page fragment is held and swap pages with replaceFragment. Payment outcomes arrive
 * three ways: a WeChat response event, a background Alipay thread that posts to the handler, or a
 * status check after the QR dialog closes.
 */
package com.brarevo.course.ui.discover;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;
import com.daldeto.common.util.FragmentUtils;
import com.daldeto.common.util.LogUtils;
import com.brarevo.course.ApiClient;
import com.brarevo.course.R;
import com.brarevo.course.pay.PayResult;
import com.brarevo.course.core.events.WxResponseEvent;
import com.brarevo.course.core.utils.GlideApp;
import com.brarevo.course.model.content.CourseModel;
import com.brarevo.course.model.order.OrderModel;
import com.brarevo.course.model.order.OrderPrepareModel;
import com.brarevo.course.model.user.AddressModel;
import com.brarevo.course.ui.TrackedMvpActivity;
import com.brarevo.course.ui.home.MainActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends TrackedMvpActivity<PayContract.PayView, PayContract.PayPresenter> implements PayContract.PayView {

    private PayOrderFragment orderFragment;
    private PayBuyFragment buyFragment;
    private PaySuccessFragment successFragment;

    /**
     * showOrderPrepare fills both fields and showPriceDetail overwrites payPrice, so
     * showOrderCreated hands the cashier page the most recently calculated price.
     */
    private String lessonName;//课程名称
    private String payPrice;//最终价格

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatus(true);
        setContentView(R.layout.activity_frame);
        ButterKnife.bind(this);
        String orderId = getIntent().getStringExtra("orderId");
        if (savedInstanceState != null) {
            // A recreated activity gets its pages back from the fragment manager.
            orderFragment = (PayOrderFragment) getSupportFragmentManager().findFragmentByTag(PayOrderFragment.class.getName());
            buyFragment = (PayBuyFragment) getSupportFragmentManager().findFragmentByTag(PayBuyFragment.class.getName());
            successFragment = (PaySuccessFragment) getSupportFragmentManager().findFragmentByTag(PaySuccessFragment.class.getName());
        } else if (StringUtils.isEmpty(orderId)) {
            String lessonId = getIntent().getStringExtra("lessonId");
            if (orderFragment == null)
                orderFragment = PayOrderFragment.newInstance(lessonId);
            FragmentUtils.addFragment(getSupportFragmentManager(), orderFragment, R.id.fl_container);
        } else {
            // An existing order skips the order page, so its name and price come from the intent
            // extras rather than the cached fields.
            String orderName = getIntent().getStringExtra("order_name");
            String orderPrice = getIntent().getStringExtra("order_price");
            if (buyFragment == null)
                buyFragment = PayBuyFragment.newInstance(orderId, orderName, orderPrice);
            FragmentUtils.addFragment(getSupportFragmentManager(), buyFragment, R.id.fl_container);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        subscribeEvents();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //结果码无效
        if (resultCode != 100)
            return;
        // Request 1003 returns a coupon number, and 1006 returns an address as JSON under
        // web_data, which Gson parses into AddressModel.
        switch (requestCode) {
            case 1003:
                //优惠卷选择回调
                String coupon = data.getStringExtra("coupon_no");
                if (orderFragment != null)
                    orderFragment.setCouponNo(coupon);
                break;
            case 1006:
                //返回地址填写信息
                if (EmptyUtils.isNotEmpty(data)) {
                    String address = data.getStringExtra("web_data");
                    if (orderFragment != null) {
                        AddressModel model = new Gson().fromJson(address, AddressModel.class);
                        orderFragment.showAddress(model);
                    }
                }
                break;
        }

    }

    @NonNull
    @Override
    public PayContract.PayPresenter createPresenter() {
        return new PayPresenter();
    }

    @Override
    public void showOrderPrepare(OrderPrepareModel model) {
        // The name and price are cached before the null check, so a later showOrderCreated can
        // still build the cashier page when no order page is held.
        CourseModel course = model.getLesson();
        OrderModel order = model.getCalPrice();
        lessonName = course.getName();
        payPrice = order.getPay_price();
        if (orderFragment == null)
            return;
        orderFragment.showOrder(model);
    }

    @Override
    public void showPriceDetail(String point, String coupon, String price) {
        payPrice = price;
        if (orderFragment == null)
            return;
        orderFragment.showPointAndCoupon(point, coupon, price);
    }

    @Override
    public void handlePayError(String code) {
        if (orderFragment == null)
            return;
        orderFragment.handlePayError(code);
    }

    @Override
    public void showOrder(OrderModel order) {
        if (successFragment == null)
            return;
        successFragment.showOrder(order);
    }

    @Override
    public void showOrderCreated(String orderNo, String status) {
        //0-未支付
        if (StringUtils.equals(status, "0")) {
            if (buyFragment == null)
                buyFragment = PayBuyFragment.newInstance(orderNo, lessonName, payPrice);
            FragmentUtils.replaceFragment(getSupportFragmentManager(), buyFragment, R.id.fl_container, false);
        } else {
            showPaySuccess();
        }
    }

    @Override
    public void showPaySuccess() {
        //支付成功,返回100
        setResult(100);
        if (successFragment == null)
            successFragment = PaySuccessFragment.newInstance();

        FragmentUtils.replaceFragment(getSupportFragmentManager(), successFragment, R.id.fl_container, false);
    }

    public void openStudyPage() {
        // CLEAR_TOP together with SINGLE_TOP brings an existing MainActivity to the front and
        // finishes the activities above it, this one included, then passes it the study action
        // through the action extra.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("action", R.id.action_study);
        startActivity(intent);
    }

    //******微信支付回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WeChatEvent(WxResponseEvent event) {
        BaseResp resp = event.response;
        int type = resp.getType();
        int code = resp.errCode;
        //支付结果回调
        if (type == 5) {
            LogUtils.logWarning("支付结果：" + "errCode:" + code + resp.errStr);
            // A cancel (-2), for example, shows the cancel message and leaves the cashier page in
            // place. Any errCode other than 0, -1 or -2 produces only the log line.
            switch (code) {
                case 0:
                    showPaySuccess();
                    break;
                case -1:
                    showMessage("支付错误");
                    break;
                case -2:
                    showMessage("取消支付");
                    break;
            }
        }
    }

    //***********微信扫码支付
    @Override
    public void showQrCode(final String orderId, String url) {
        LogUtils.logInfo(url);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.dialog_wxchat_qcode, null);
        ImageView ivQcode = view.findViewById(R.id.qcode);
        // The payment URL is sent as the text parameter of the API server's qrcode path, so the
        // server draws the code and Glide only loads the image.
        String content = ApiClient.getInstance().getBaseUrl() + "/qrcode?text=" + url;
        GlideApp.with(this).load(content).into(ivQcode);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setView(view);
        // Every way of closing the dialog, including the close button, runs a status check for the
        // order, because the dialog gets no payment result of its own.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                presenter.checkPayStatus(orderId);
            }
        });
        dialog.show();
    }

    @Override
    public void startWechatPay(PayReq req) {
        // The API object is created and registered on each call. The request goes out only when
        // WeChat is installed, and a false return from sendReq shows an error. The real outcome
        // comes back later as a WxResponseEvent.
        final IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        //检测是否支持微信
        if (!api.isWXAppInstalled())
            showMessage("请安装微信后操作");
        else if (!api.sendReq(req))
            showMessage("调用异常");
    }

    //**********阿里支付
    @Override
    public void showPayUrl(final String payInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread, with true asking
        // the SDK to show its loading UI. The result map reaches the main thread through handler
        // as message 1000.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = 1000;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * With no Looper argument the handler binds to the thread that constructs the activity, the
     * main thread. That lets handleMessage change fragments and show messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                PayResult alipayResult = new PayResult((Map<String, String>) msg.obj);
                // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                String resultStatus = alipayResult.getResultStatus();
                LogUtils.logWarning(alipayResult.getMemo());
                // Only "9000" counts as success. Every other status, a cancel included, shows the
                // same failure message.
                if (StringUtils.equals(resultStatus, "9000")) {
                    //支付成功
                    showPaySuccess();
                } else {
                    showMessage("支付失败");
                }
            }
        }
    };
}
