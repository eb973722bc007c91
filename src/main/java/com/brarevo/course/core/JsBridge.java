/*
 * Exposes methods that JavaScript in the WebView page can call, each taking a JSON string that
 * Gson turns into a JsCallbackModel whose keyed values drive the action. Most calls pass those
 * values to Navigator to open a screen or dialog. Two calls post work to the UI thread: one pushes
 * a result back into the page as a script built by JsEvent, and the other shares an image. login,
 * share and course keep their parsed model in callbackModel, where getCallbackModel can read it
 * later.
 */
package com.brarevo.course.core;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.daldeto.common.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brarevo.course.Navigator;
import com.brarevo.course.core.utils.JsEvent;
import com.brarevo.course.core.utils.WeChatShareHelper;
import com.brarevo.course.core.widget.CineWebView;
import com.brarevo.course.model.JsCallbackModel;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class JsBridge {
    private Activity activity;
    private CineWebView webView;

    /**
     * Returns the model from the latest login, share or course call, or null if none has run yet;
     * the other bridge methods parse into locals and leave it unchanged.
     */
    public JsCallbackModel getCallbackModel() {
        return callbackModel;
    }

    private JsCallbackModel callbackModel;

    public JsBridge(Activity activity, CineWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @JavascriptInterface
    public void login(String param) {
        // The parsed model is stored before the login screen opens, so it is readable through
        // getCallbackModel afterwards.
        callbackModel = new Gson().fromJson(param, JsCallbackModel.class);
        Navigator.openLogin(activity);
    }

    @JavascriptInterface
    public void share(String param) {
        callbackModel = new Gson().fromJson(param, JsCallbackModel.class);
        String title = callbackModel.getDataByKey("title");
        String link = callbackModel.getDataByKey("link");
        String imgUrl = callbackModel.getDataByKey("imgUrl");
        String desc = callbackModel.getDataByKey("desc");
        String type = callbackModel.getDataByKey("type");
        // The values are passed in Navigator's order, with desc before link, which differs from
        // the order in which they are read above.
        Navigator.showShareDialog(activity, title, desc, link, imgUrl, type);
    }


    @JavascriptInterface
    public void installed_app_list(String param) {
        // A final local is used rather than the field because the Runnable below reads the model
        // later, on the UI thread.
        final JsCallbackModel model = new Gson().fromJson(param, JsCallbackModel.class);
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        //判断是否安装了微信客户端
        final boolean isStalled = api.isWXAppInstalled();
        LogUtils.logInfo("isStalled:" + isStalled);
        // JavascriptInterface methods run on a WebView background thread, while loadUrl has to be
        // called on the UI thread, hence runOnUiThread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The event is named after the page's callback and carries wechat as 1 or 0. For
                // example, a callback named onApps with WeChat present yields an event onApps
                // carrying wechat set to 1.
                JsEvent event = new JsEvent.Builder()
                        .setEventName(model.getCallback())
                        .put("wechat", Integer.valueOf(isStalled ? 1 : 0))// 0 表示 未安装，1 表示已安装 ,
                        .build();
                webView.loadUrl(event.toScript());
            }
        });
    }

    @JavascriptInterface
    public void course(String param) {
        callbackModel = new Gson().fromJson(param, JsCallbackModel.class);
        String course_id = callbackModel.getDataByKey("course_id");
        // StringUtils.isEmpty is true for both null and "", so a request without course_id opens
        // nothing, although callbackModel has already been replaced.
        if (StringUtils.isEmpty(course_id))
            return;
        Navigator.openCourse(activity, course_id);
    }

    @JavascriptInterface
    public void learn(String param) {
        JsCallbackModel model = new Gson().fromJson(param, JsCallbackModel.class);
        Navigator.openCatalog(activity, model.getDataByKey("course_id"), model.getDataByKey("course_name"), model.getDataByKey("last_lesson_id"));
    }

    @JavascriptInterface
    public void play(String param) {
        JsCallbackModel model = new Gson().fromJson(param, JsCallbackModel.class);
        Navigator.openPlayer(activity, model.getDataByKey("course_id"), model.getDataByKey("lesson_id"), null);
    }

    @JavascriptInterface
    public void pre_confirm(String param) {
        JsCallbackModel model = new Gson().fromJson(param, JsCallbackModel.class);
        Navigator.openPay(activity, model.getDataByKey("course_id"));
    }

    @JavascriptInterface
    public void open_browser(String param) {
        JsCallbackModel model = new Gson().fromJson(param, JsCallbackModel.class);
        Navigator.openWeb(activity, model.getDataByKey("title"),
                model.getDataByKey("url"), null, null);
    }

    @JavascriptInterface
    public void send_img(String param) {
        final JsCallbackModel model = new Gson().fromJson(param, JsCallbackModel.class);
        LogUtils.logInfo(model.getDataByKey("encode"));
        // Sharing is posted to the UI thread, as in installed_app_list. The data value is passed
        // unchanged to WeChatShareHelper, while encode is only logged.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WeChatShareHelper.shareImageToWeChat(activity, model.getDataByKey("data"), true);
            }
        });
    }
}
