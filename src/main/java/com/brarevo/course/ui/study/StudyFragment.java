/*
 * Hosts the study page in a web view loaded from the API base URL plus /learn, with
 * pull-to-refresh, a JavaScript bridge and back navigation through the page's history.
 * onCreateView sets up the toolbar, the refresh gesture and the web client, and onViewCreated then
 * loads the page. Once the view is unbound the view fields are null, which is why the public
 * helpers check wvStudy first. A request error whose message is "no_login" sends the user to login
 * through MainActivity.
 */
package com.brarevo.course.ui.study;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daldeto.common.mvp.MvpContract;
import com.brarevo.course.ApiClient;
import com.brarevo.course.R;
import com.brarevo.course.core.JsBridge;
import com.brarevo.course.core.widget.CineWebView;
import com.brarevo.course.ui.TrackedMvpFragment;
import com.brarevo.course.ui.home.MainActivity;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class StudyFragment extends TrackedMvpFragment implements StudyContract.StudyView {
    @BindView(R.id.wvStudy)
    CineWebView wvStudy;
    @BindView(R.id.srStudy)
    SwipeRefreshLayout srStudy;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.my_toolbar)
    Toolbar toolbar;
    Unbinder unbinder;

    /**
     * Set only when the fragment is attached to MainActivity; otherwise the toolbar is hidden and
     * login redirects do nothing.
     */
    private MainActivity mainActivity;
    private JsBridge jsBridge;

    @NonNull
    public StudyContract.StudyPresenter newPresenter() {
        return new StudyPresenterImpl();
    }

    @Override
    @NonNull
    public MvpContract.BasePresenter createPresenter() {
        return newPresenter();
    }

    public static StudyFragment newInstance() {
        return new StudyFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity){
            mainActivity=(MainActivity)context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_study, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Only MainActivity can take this toolbar as its action bar; the empty title keeps the
        // default title off it.
        if (mainActivity!=null){
            mainActivity.setSupportActionBar(toolbar);
            toolbar.setVisibility(View.VISIBLE);
        }else {
            toolbar.setVisibility(View.GONE);
        }
        //设置隐藏默认标题
        toolbar.setTitle("");

        srStudy.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the current page; the spinner is stopped in onPageFinished.
                wvStudy.reload();
            }
        });

        wvStudy.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // srStudy becomes null once the view is unbound, and a page can still finish
                // loading after that.
                if (srStudy != null)
                    srStudy.setRefreshing(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same web view, so it joins the back history used by
                // canGoBack and goBack.
                view.loadUrl(url);
                return true;
            }
        });
        jsBridge = new JsBridge(getActivity(), wvStudy);
        // The page's scripts reach jsBridge through the global object named Android.
        wvStudy.addJavascriptInterface(jsBridge, "Android");

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        enableTracking();
    }

    @Override
    public void onLoadingChanged(boolean show) {

    }

    @Override
    public void onRefreshingChanged(boolean show) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loaded here, after onCreateView has returned and the views are bound.
        wvStudy.loadUrl(ApiClient.getInstance().getBaseUrl() + "/learn");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A result for request code 1004 reloads the current page.
            case 1004:
                wvStudy.reload();
                break;
        }
    }

    /**
     * @return true 能回退
     */
    public boolean canGoBack() {
        if (wvStudy != null && wvStudy.canGoBack()) {
            return true;
        }
        return false;
    }

    public void goBack() {
        if (wvStudy != null)
            wvStudy.goBack();
    }

    public void reload() {
        // Unlike the refresh gesture, this returns to the /learn start page instead of reloading
        // the current one.
        if (wvStudy != null) wvStudy.loadUrl(ApiClient.getInstance().getBaseUrl() + "/learn");
    }

    @Override
    public void onDestroyView() {
        // Stopped before unbinding, because srStudy is null afterward.
        if (srStudy != null) srStudy.setRefreshing(false);
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRequestError(String code, String msg) {
        super.onRequestError(code, msg);
        // Only the message text is checked; the code is passed only to the superclass.
        if ("no_login".equals(msg)) {
            if (mainActivity!=null) {
                mainActivity.goLogin();
            }
        }
    }
}
