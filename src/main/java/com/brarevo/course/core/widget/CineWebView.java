/*
 * Extends the SDK's WebView so that page loads, JavaScript dialogs, fullscreen video and load
 * progress are all handled inside the view. The constructor installs a client that sends link
 * clicks back through the overridden loadUrl. For course-site http(s) URLs, loadUrl adds app
 * version, site code and token query parameters before loading. A chrome client shows alert and
 * confirm dialogs and swaps this view for a fullscreen custom view. It also drives a thin progress
 * bar and an optional SwipeRefreshLayout that is attached through setSwipeRefreshLayout. emitEvent
 * pushes a named event with JSON parameters into the page's listener object.
 */
package com.brarevo.course.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.daldeto.common.util.LogUtils;
import com.blankj.utilcode.util.AppUtils;
import com.brarevo.course.ApiClient;
import com.brarevo.course.AppContext;
import com.brarevo.course.R;
import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Locale;

public class CineWebView extends WebView {

    /**
     * Used for the dialogs, the PDF intent, the progress bar and the activity casts in the chrome
     * client.
     */
    private Context context;
    /**
     * Created once in initSettings and added as a child view; onProgressChanged shows it, updates
     * it and hides it.
     */
    private ProgressBar progressBar;
    /**
     * Optional and null until setSwipeRefreshLayout is called; while it is null, a finished load
     * only hides the progress bar.
     */
    private SwipeRefreshLayout refreshLayout;

    public CineWebView(Context context) {
        this(context, null);
    }

    /**
     * Chains to the three-argument constructor with the platform's default WebView style
     * attribute.
     */
    public CineWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    /**
     * A field initializer, so it already exists when the three-argument constructor passes it to
     * setWebViewClient after super returns.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // A link ending in .pdf goes to whichever app handles ACTION_VIEW for that URI. Any
            // other link is loaded here, and when webView is this view the loadUrl override adds
            // the query parameters.
            if (url.endsWith(".pdf")) {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } else {
                webView.loadUrl(url);
            }
            // True in both branches, so the WebView does not run its own load of the URL as well.
            return true;
        }

    };

    public CineWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWebViewClient(webViewClient);
        // Must be assigned before initSettings, which builds the progress bar and the dialogs from
        // this field.
        this.context = context;
        initSettings();

        getView().setClickable(true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        final WebSettings settings = getSettings();
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true); // 支持HTML5 localStorage
        settings.setJavaScriptEnabled(true); // 支持JS
        settings.setGeolocationEnabled(true); // 启用地理定位
        // The app cache has no size cap. It and the two databases below live in app-private
        // directories that getDir creates under the names appcache, databases and geolocation.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setAppCachePath(getContext().getDir("appcache", Context.MODE_PRIVATE).getPath());
        // 设置数据库缓存路径
        settings.setDatabasePath(getContext().getDir("databases", Context.MODE_PRIVATE).getPath());
        // 设置地理数据库缓存路径
        settings.setGeolocationDatabasePath(getContext().getDir("geolocation", Context.MODE_PRIVATE).getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND); // 设置插件状态
        // createInstance has to run before getInstance can return an instance; sync then writes
        // the cookies to storage.
        CookieSyncManager.createInstance(getContext()); // 设置Cookie
        CookieSyncManager.getInstance().sync();

        // A horizontal bar, full width and 10 pixels tall, drawn with the app's own progress
        // drawable and added as a child of this view.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 10));
        final Drawable drawable = context.getResources().getDrawable(R.drawable.common_webview_progress);
        progressBar.setProgressDrawable(drawable);
        addView(progressBar);

        // Anonymous chrome client; customView and customViewContainer remember what
        // onShowCustomView swapped in, so onHideCustomView can undo it.
        setWebChromeClient(new WebChromeClient() {

            private View customView = null;
            private ViewGroup customViewContainer = null;

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                        dialog.dismiss();
                    }
                });
                builder.setCancelable(false);
                builder.create().show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                                dialog.dismiss();
                            }
                        });
                builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                                dialog.dismiss();
                            }
                        });
                builder.setCancelable(false);
                builder.create().show();
                return true;
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                super.onShowCustomView(view, customViewCallback);
                LogUtils.logInfo("show - h5 ");
                customViewContainer = (ViewGroup) getParent();
                customViewContainer.removeView(CineWebView.this);
                view.setBackgroundColor(context.getResources().getColor(R.color.black));
                customViewContainer.addView(view);
                customView = view;
                ((AppCompatActivity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                ((AppCompatActivity) context).getSupportActionBar().hide();
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                LogUtils.logInfo("hide - h5  ");
                // There is nothing to restore unless onShowCustomView ran first, so a hide call on
                // its own leaves the layout as it is.
                if (customView == null || customViewContainer == null)
                    return;
                customViewContainer.removeView(customView);
                // addView appends, so this view comes back as the container's last child, not
                // necessarily at its former index.
                customViewContainer.addView(CineWebView.this);
                customView = null;
                ((AppCompatActivity) context).getSupportActionBar().show();
                WindowManager.LayoutParams attrs = (((AppCompatActivity) context).getWindow().getAttributes());
                // Clears only the fullscreen bit and keeps the other flags, then writes the
                // attributes back before clearing FLAG_LAYOUT_NO_LIMITS.
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                ((AppCompatActivity) context).getWindow().setAttributes(attrs);
                ((AppCompatActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                if (progressBar != null) {
                    // At 100 the bar hides and any attached refresh spinner stops. Below 100 the
                    // bar reappears if it was hidden and shows the value: 45 fills it to 45 of the
                    // default maximum of 100.
                    if (newProgress == 100) {
                        progressBar.setVisibility(GONE);
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    } else {
                        if (progressBar.getVisibility() == GONE) {
                            progressBar.setVisibility(VISIBLE);
                        }
                        progressBar.setProgress(newProgress);
                    }
                }
                super.onProgressChanged(webView, newProgress);
            }

        });
    }

    /**
     * Lets the owner attach its pull-to-refresh container so that a finished load ends its
     * spinner; passing null detaches it.
     */
    public void setSwipeRefreshLayout(SwipeRefreshLayout layout) {
        this.refreshLayout = layout;
    }

    @Override
    public void loadUrl(String url) {

        // Only http or https URLs whose host passes isCourseSiteHost get parameters. Each of
        // appver, sitecode and token is appended only if that text is not already anywhere in the
        // URL. Example: a course page with no query becomes page?appver=V&sitecode=S&token=T.
        if (isCourseSiteHost(url)) {
            if (url.startsWith("http:") || url.startsWith("https:")) {
                if (!url.contains("appver")) {
                    url = url + querySeparator(url) + "appver=" + AppUtils.getAppVersionCode();
                }
                if (!url.contains("sitecode")) {
                    url = url + querySeparator(url) + "sitecode=" + AppContext.getInstance().getSiteCode();
                }
                if (!url.contains("token")) {
                    // A logged-out user still gets a token parameter, with an empty value, e.g.
                    // ...&token=.
                    final String token = AppContext.getInstance().isLoggedIn() ? AppContext.getInstance().getToken() : "";
                    url = url + querySeparator(url) + "token=" + token;
                }
            }
        }

        // keep the session token out of the log
        LogUtils.logInfo(url.replaceAll("token=[^&]*", "token=***"));
        // The rewritten URL loads unmasked. The mask above affects only the log line, where every
        // token= value up to the next & becomes ***.
        super.loadUrl(url);
    }

    /**
     * Picks ? when the URL has no ? yet and & otherwise. For example, a/b gives a/b?x=1, and
     * a/b?y=2 gives a/b?y=2&x=1.
     */
    private String querySeparator(String url) {
        return url.contains("?") ? "&" : "?";
    }

    private boolean isCourseSiteHost(String url) {
        // A null host, as with a relative path or a javascript: URL from emitEvent, counts as not
        // a course site, so such URLs load unchanged.
        final String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        // Lowercased with a fixed locale so that the match does not depend on the device language.
        final String lowerHost = host.toLowerCase(Locale.US);
        // The host of the configured server (ApiClient's base URL) is the course site too.
        if (lowerHost.equals(Uri.parse(ApiClient.getInstance().getBaseUrl()).getHost())) {
            return true;
        }
        // Matches the fixed domain itself or any subdomain of it. Because of the leading dot, a
        // host that only ends in the same letters without a dot does not match.
        return lowerHost.equals("course-site.example") || lowerHost.endsWith(".course-site.example");
    }


    /**
     * Serializes params with Gson and calls window._cine_listener.emit with the quoted name and
     * the JSON. For example, name pay with a map of a to 1 gives emit('pay',{"a":1}). The page
     * must define that listener object.
     */
    public void emitEvent(String name, Object params) {
        // From KITKAT on, the script runs through evaluateJavascript with no result callback.
        // Older devices load it as a javascript: URL, which passes through the loadUrl override
        // but gets no parameters because it has no host.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final String code = "window._cine_listener.emit('" + name + "'," + new Gson().toJson(params) + ")";
            evaluateJavascript(code, null);
        } else {
            final String code = "javascript:window._cine_listener.emit('" + name + "'," + new Gson().toJson(params) + ")";
            loadUrl(code);
        }
    }
}
