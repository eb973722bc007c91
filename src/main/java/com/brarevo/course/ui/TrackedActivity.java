/*
 * Base activity that reports page start and end analytics on resume and pause, naming the page by
 * the concrete subclass, unless a subclass switches tracking off. Failed requests first go through
 * handleErrorCode and then show a message mapped through ErrorMessages. The subscribe overloads
 * run a response stream on the io scheduler, toggle the loading view around it, deliver results to
 * the callback on the main thread and register the subscription through addSubscription; the
 * two-argument forms pass false for showLoading.
 */
package com.brarevo.course.ui;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.daldeto.common.base.BaseActivity;
import com.daldeto.common.model.ResModel;
import com.daldeto.common.model.ResModelFormat;
import com.daldeto.common.rx.DetailCallback;
import com.daldeto.common.rx.ResultCallback;
import com.brarevo.course.ErrorMessages;

import rx.Observable;

public abstract class TrackedActivity extends BaseActivity {

    /**
     * Call disableTracking before the first onResume, such as in onCreate; switching it off
     * between resume and pause leaves a page start without its matching end.
     */
    private boolean tracking = true;

    protected void disableTracking() {
        tracking = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (tracking)
            JAnalyticsInterface.onPageStart(this, getClass().getCanonicalName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (tracking)
            JAnalyticsInterface.onPageEnd(this, getClass().getCanonicalName());
    }

    @Override
    public void onRequestError(String code, String msg) {
        // handleErrorCode sees the raw message before it is replaced. Code "-1" shows the message
        // as given; any other code uses the message as a key, so a message found in the map shows
        // its local text and an unknown one shows an empty string.
        handleErrorCode(code, msg);
        // replace the message with a known local text, or blank it if unknown
        if (!"-1".equals(code)) {
            if (ErrorMessages.messages.containsKey(msg)) {
                msg = ErrorMessages.messages.get(msg);
            } else {
                msg = "";
            }
        }
        showMessage(msg);
    }

    /**
     * 订阅事件UI处理，正常提示
     */
    public <T> void subscribe(Observable<ResModel<T>> observable, final ResultCallback<T> callback) {
        subscribe(observable, callback, false);
    }

    /**
     * 订阅事件UI处理，详细提示
     */
    public <T> void subscribe(Observable<ResModelFormat<T>> observable, final DetailCallback<T> callback) {
        subscribe(observable, callback, false);
    }

    /**
     * 订阅事件UI处理，是否显示加载动画
     */
    public <T> void subscribe(Observable<ResModel<T>> observable, final ResultCallback<T> callback, final boolean showLoading) {
        addSubscription(
                observable
                        .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnSubscribe(new rx.functions.Action0() {
                            @Override
                            public void call() {
                                // doOnSubscribe sits below subscribeOn, so startLoading runs on
                                // the thread that calls subscribe, not on the io scheduler.
                                startLoading(showLoading);
                            }
                        })
                        .doOnTerminate(new rx.functions.Action0() {
                            @Override
                            public void call() {
                                // doOnTerminate fires only on completion or error, so a
                                // subscription dropped before either leaves stopLoading uncalled.
                                stopLoading(showLoading);
                            }
                        })
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(callback)
        );
    }

    /**
     * 订阅事件UI处理，是否显示加载动画
     */
    public <T> void subscribe(Observable<ResModelFormat<T>> observable, final DetailCallback<T> callback, final boolean showLoading) {
        addSubscription(
                observable
                        .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnSubscribe(new rx.functions.Action0() {
                            @Override
                            public void call() {
                                startLoading(showLoading);
                            }
                        })
                        .doOnTerminate(new rx.functions.Action0() {
                            @Override
                            public void call() {
                                stopLoading(showLoading);
                            }
                        })
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(callback)
        );
    }

}
