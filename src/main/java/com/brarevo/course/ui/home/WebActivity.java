package com.brarevo.course.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.daldeto.common.rx.ResultCallback;
import com.brarevo.course.ApiClient;
import com.brarevo.course.R;
import com.brarevo.course.core.JsBridge;
import com.brarevo.course.core.utils.JsEvent;
import com.brarevo.course.core.widget.CineWebView;
import com.brarevo.course.model.JsCallbackModel;
import com.brarevo.course.ui.TrackedActivity;
import com.brarevo.course.ui.study.StudyWebActivity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a web page by its web_type: the default page at web_href; the address page, which is
 * handed web_data (an AddressModel's JSON) and hands the picked or edited address back as
 * web_data with result 100; the points rules from the server; and learn_other, a lesson's content
 * (web_data is its content id), which StudyWebActivity shows.
 */
public class WebActivity extends TrackedActivity {

    private CineWebView cwvWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra("web_type");
        String title = getIntent().getStringExtra("web_title");
        // learn_other only forwards: web_title becomes name and web_data becomes content_id.
        if ("web_type_val_learn_other".equals(type)) {
            startActivity(new Intent(this, StudyWebActivity.class).putExtra("name", title)
                    .putExtra("content_id", getIntent().getStringExtra("web_data")));
            // Returning before any layout means cwvWeb stays null, which onDestroy checks for.
            finish();
            return;
        }
        setTitle(title);
        setContentView(R.layout.activity_web);
        cwvWeb = (CineWebView) findViewById(R.id.cwv_web);
        // Only the address page gets AddressBridge. Either bridge is exposed to the page under the
        // name Android.
        cwvWeb.addJavascriptInterface("web_type_val_address".equals(type) ? new AddressBridge() : new JsBridge(this, cwvWeb), "Android");
        if ("web_type_val_rule_point".equals(type)) {
            // The rules page has no URL. The server's "content" HTML is loaded against the API
            // base URL, so relative links resolve there. The empty map sends no parameters.
            subscribe(ApiClient.getCourseApi().getIntegralRule(new HashMap<String, Object>()), new ResultCallback<Map<String, String>>() {
                @Override
                public void onResult(Map<String, String> result) {
                    cwvWeb.loadDataWithBaseURL(ApiClient.getInstance().getBaseUrl(), result.get("content"), "text/html", "utf-8", null);
                }

                @Override
                public void onError(String code, String message) {
                    showError(code, message);
                }
            });
        } else {
            // The default and address pages both load web_href.
            cwvWeb.loadUrl(getIntent().getStringExtra("web_href"));
        }
    }

    @Override
    protected void onDestroy() {
        if (cwvWeb != null) {
            // Loading a blank page first stops whatever the page is still running.
            cwvWeb.loadUrl("about:blank");
        }
        super.onDestroy();
    }

    /**
     * The address page's bridge: JsBridge's actions, plus reading the address handed in and
     * handing the chosen one back.
     */
    public class AddressBridge extends JsBridge {

        AddressBridge() {
            super(WebActivity.this, cwvWeb);
        }

        /**
         * Answers the page's callback with {"address": the AddressModel handed in, or null}.
         */
        @JavascriptInterface
        public void get_address(String param) {
            // JavascriptInterface methods are called off the UI thread, so the reply to the page
            // is posted to it.
            final JsCallbackModel model = new Gson().fromJson(param, JsCallbackModel.class);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cwvWeb.loadUrl(new JsEvent.Builder().setEventName(model.getCallback())
                            .putJson("address", getIntent().getStringExtra("web_data")).build().toScript());
                }
            });
        }

        /**
         * The page's data is the address; it goes back to the caller as web_data.
         */
        @JavascriptInterface
        public void address(String param) {
            JsCallbackModel model = new Gson().fromJson(param, JsCallbackModel.class);
            // The data is turned back into JSON, so the caller reads web_data as a JSON string,
            // the same form it handed in.
            setResult(100, new Intent().putExtra("web_data", new Gson().toJson(model.getData())));
            finish();
        }
    }
}
