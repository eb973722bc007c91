/*
 * Shows one course as a web page whose URL is built from the API base URL and the course id in the
 * launching intent. It exposes a JsBridge to the page's scripts under the name Android, and
 * intercepts every link so that links open new screens. Course links open another course screen
 * and all other links open a generic web screen. Native events are pushed into the page as JsEvent
 * scripts: outer_share when Share is tapped and pagehide on pause. A WeChat share response
 * (received over EventBus) and a login result both end in callJsCallback, which answers the
 * callback the page registered through the bridge.
 */
package com.brarevo.course.ui.discover;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldeto.common.util.LogUtils;
import com.daldeto.common.widget.MenuItemClickListener;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brarevo.course.ApiClient;
import com.brarevo.course.AppContext;
import com.brarevo.course.Navigator;
import com.brarevo.course.R;
import com.brarevo.course.core.JsBridge;
import com.brarevo.course.core.events.WxResponseEvent;
import com.brarevo.course.core.utils.JsEvent;
import com.brarevo.course.core.widget.CineWebView;
import com.brarevo.course.model.JsCallbackModel;
import com.brarevo.course.ui.TrackedActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseActivity extends TrackedActivity {

    @BindView(R.id.cwv_course)
    CineWebView cwvCourse;

    /**
     * Set in onCreate only when the intent carries a non-empty course id; callJsCallback reads
     * from it the callback the page registered.
     */
    private JsBridge jsInterface;

    /**
     * Intent extra key under which onCreate reads the course id as a string.
     */
    public static String courseIdExtra = "course_id";

    /**
     * 事件订阅
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WeChatEvent(WxResponseEvent event) {
        final BaseResp response = event.response;
        LogUtils.logInfo("errCode:" + response.errCode);
        // 分享消息的响应
        if (response.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // Success hands off to callJsCallback(1), which either fires the page's share callback
            // or shows a success toast. Cancel and any other error code only show a toast, the
            // latter including the numeric code.
            switch (response.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    callJsCallback(1);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    showToast("取消分享");
                    break;
                default:
                    showToast("微信异常-" + response.errCode);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        ButterKnife.bind(this);

        String courseId = getIntent().getStringExtra(courseIdExtra);

        // A missing or empty id returns here, before anything loads, so no page, bridge or link
        // handler is set up.
        if (StringUtils.isEmpty(courseId)) {
            return;
        }

        // The id is appended as is: for id 42 the request is the base URL plus
        // /content/course?cid=42.
        cwvCourse.loadUrl(ApiClient.getInstance().getBaseUrl() + "/content/course?cid=" + courseId);
        jsInterface = new JsBridge(this, cwvCourse);
        // Page scripts reach the bridge as the global object Android.
        cwvCourse.addJavascriptInterface(jsInterface, "Android");
        // Both overloads return true for every URL, so the web view itself never navigates away
        // from the course page; each tapped link opens a new screen instead.
        cwvCourse.setWebViewClient(new WebViewClient() {

            // The overload for API 21 and later; it turns the request into a URL string and routes
            // it exactly like the String overload below.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // A URL containing both the site domain and content/course counts as another
                // course: for example, a link ending in content/course?cid=7 opens course 7.
                if (url.contains("brarevo.com") && url.contains("content/course")) {
                    // The course id is the link's cid parameter.
                    String cId = Uri.parse(url).getQueryParameter("cid");
                    Navigator.openCourse(CourseActivity.this, cId);
                }else{
                    // Any other link opens the generic web screen with an empty title.
                    Navigator.openWeb(CourseActivity.this, "", url, null, null);
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("brarevo.com") && url.contains("content/course")) {
                    String cId = Uri.parse(url).getQueryParameter("cid");
                    Navigator.openCourse(CourseActivity.this, cId);
                }else{
                    Navigator.openWeb(CourseActivity.this, "", url, null, null);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_share, menu);
        MenuItem shareMenu = menu.findItem(R.id.action_share);
        // Tapping Share does not share natively; it only dispatches an outer_share event into the
        // page through loadUrl.
        shareMenu.setOnMenuItemClickListener(new MenuItemClickListener() {

            @Override
            public boolean onMenuClick(MenuItem item) {

                if (EmptyUtils.isNotEmpty(cwvCourse)) {
                    String script = new JsEvent.Builder()
                            .setEventName("outer_share")
                            .build()
                            .toScript();
                    cwvCourse.loadUrl(script);
                }
                return true;
            }
        });
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers for events each time the activity becomes visible, which WeChatEvent relies on
        // to receive WeChat share responses.
        subscribeEvents();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Tells the page it is being hidden, by sending a pagehide event on every pause.
        if (EmptyUtils.isNotEmpty(cwvCourse)) {
            String script = new JsEvent.Builder()
                    .setEventName("pagehide")
                    .build()
                    .toScript();
            cwvCourse.loadUrl(script);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Request 1001 returning result code 100 means a successful login, after which the
            // page's login callback receives the current token.
            case 1001:
                // 登录成功返回
                if (resultCode == 100) {

                    callJsCallback(0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {

        if (cwvCourse != null) {
            // Replaces the course page with a blank one before the activity is torn down, so the
            // page's scripts stop running.
            cwvCourse.loadUrl("about:blank");
        }
        super.onDestroy();
    }

    /**
     * 调用js的回调方法
     *
     * @param type 0 登录, 1 分享
     */
    private void callJsCallback(int type) {

        String script = null;
        // A callback fires only when the page registered one whose method matches: login for type
        // 0 and share for type 1. The event sent is named after the page's own callback name and
        // carries the app token.
        JsCallbackModel model = jsInterface.getCallbackModel();
        boolean modelNotNull = EmptyUtils.isNotEmpty(model);
        JsEvent.Builder builder = null;
        switch (type) {
            case 0:

                if (modelNotNull && model.hasMethod("login")) {
                    LogUtils.logWarning("登录回调");

                    // 调用js登录成功回调
                    builder = new JsEvent.Builder();
                    builder.setEventName(model.getCallback());
                    builder.put("token", AppContext.getInstance().getToken());
                }
                break;
            case 1:

                if (modelNotNull && model.hasMethod("share")) {
                    LogUtils.logWarning("分享回调");

                    // 调用js分享成功回调
                    builder = new JsEvent.Builder();
                    builder.setEventName(model.getCallback());
                    builder.put("shareSuccess", 1);
                    builder.put("token", AppContext.getInstance().getToken());
                } else {

                    // Without a registered share callback, this native toast is the only feedback.
                    showToast("分享成功");
                }
                break;
        }

        // Nothing is sent for type 0 without a login callback, nor for any type other than 0 or 1.
        if (builder != null) {
            script = builder.build().toScript();
            cwvCourse.loadUrl(script);
            LogUtils.logInfo(script);
        }
    }
}
