/*
 * Base for the app's activities, giving them shared user feedback and lifecycle cleanup.
 * Subscriptions added through addSubscription are all unsubscribed in onDestroy, after the loading
 * dialog is dismissed. EventBus registration is opt-in through subscribeEvents and undone in each
 * onStop, so a screen must subscribe again after a restart to keep receiving events. Error calls
 * all pass through handleErrorCode, and showSilentError skips the toast.
 */
package com.daldeto.common.base;

import android.app.ProgressDialog;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Activity base: toasts and messages, a loading dialog, request subscriptions cancelled with the
 * screen, and EventBus registration while started.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private CompositeSubscription subscriptions = new CompositeSubscription();
    private ProgressDialog loadingDialog;
    private String loadingText;

    @Override
    protected void onStop() {
        super.onStop();
        // Only screens that called subscribeEvents are unregistered; the check keeps onStop
        // harmless for the rest.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing while the window still exists avoids a leaked-window error from a dialog left
        // showing.
        hideLoading(false);
        // clear unsubscribes pending requests so their callbacks stop reaching this destroyed
        // screen, and it leaves the composite usable.
        subscriptions.clear();
        super.onDestroy();
    }

    /**
     * Registers the screen's @Subscribe methods until onStop.
     */
    public void subscribeEvents() {
        // EventBus rejects registering the same object twice, so repeated calls are guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void setTransparentStatus(boolean transparent) {
        // Passing false leaves an earlier translucent flag in place rather than clearing it.
        if (transparent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /**
     * Shows the loading indicator only when the request asks for it.
     */
    public void startLoading(boolean showLoading) {
        if (showLoading) {
            showLoading(true);
        }
    }

    public void stopLoading(boolean showLoading) {
        if (showLoading) {
            hideLoading(true);
        }
    }

    public void setLoadingText(String text) {
        loadingText = text;
    }

    public void showLoading(boolean show) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            // Not cancelable, so back cannot dismiss it; only hideLoading does.
            loadingDialog.setCancelable(false);
        }
        // The message is read again on each call, so setLoadingText takes effect on the next
        // showLoading.
        loadingDialog.setMessage(loadingText);
        loadingDialog.show();
    }

    public void hideLoading(boolean show) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(@StringRes int resId) {
        showToast(getString(resId));
    }

    public void showToastMessage(String msg) {
        showToast(msg);
    }

    /**
     * Empty messages are not shown.
     */
    public void showMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }

    public void onRequestError(String code, String msg) {
        // The code hook runs before the toast; showSilentError runs only the hook.
        handleErrorCode(code, msg);
        showMessage(msg);
    }

    public void showError(String code, String msg) {
        onRequestError(code, msg);
    }

    public void showWarning(String code, String msg) {
        onRequestError(code, msg);
    }

    public void showSilentError(String code, String msg) {
        handleErrorCode(code, msg);
    }

    public void handleError(String code, String msg) {
        handleErrorCode(code, msg);
    }

    /**
     * Hook for screens that react to particular error codes.
     */
    public void handleErrorCode(String code, String msg) {
    }

    public void showViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hideViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }
}
