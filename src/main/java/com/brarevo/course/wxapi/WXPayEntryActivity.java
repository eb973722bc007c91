package com.brarevo.course.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.brarevo.course.core.events.WxResponseEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat opens this screen with its answer to a payment; the answer is posted as WxResponseEvent
 * (type 5), which PayActivity receives.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK reads WeChat's payment answer from the launching intent and calls onResp with
        // it.
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
        // The screen has no content of its own, so it closes at once.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only subscribers registered at posting time, such as PayActivity, receive the payment
        // result.
        EventBus.getDefault().post(new WxResponseEvent(resp));
    }
}
