/*
 * Fragment counterpart of BaseActivity with the same feedback and cleanup, tied to the fragment's
 * view. Subscriptions are cleared and the loading dialog dismissed in onDestroyView, and EventBus
 * registration from registerEventBus lasts until onStop. Error calls reach handleErrorCode, which
 * forwards to handleError with the message first and the code second.
 */
package com.daldeto.common.base;

import android.app.ProgressDialog;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Fragment base: the same toasts, messages, loading dialog, subscriptions and EventBus
 * registration as BaseActivity.
 */
public class BaseFragment extends Fragment {

    private CompositeSubscription subscriptions = new CompositeSubscription();
    private ProgressDialog loadingDialog;

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        hideLoading(false);
        // Cleared with the view rather than the fragment, so a request started for an old view no
        // longer calls back once that view is gone.
        subscriptions.clear();
        super.onDestroyView();
    }

    /**
     * Registers the fragment's @Subscribe methods until onStop.
     */
    public void registerEventBus() {
        // As in BaseActivity, EventBus refuses a second registration of one object.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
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

    public void showLoading(boolean show) {
        if (loadingDialog == null) {
            // Built on the host activity, so the first call must come while the fragment is
            // attached; unlike BaseActivity, no loading text is set.
            loadingDialog = new ProgressDialog(getActivity());
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void hideLoading(boolean show) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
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
        // The code hook runs first, then the toast if the message is not empty.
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

    public void handleErrorCode(String code, String msg) {
        // Arguments are swapped here: handleError receives the message first and the code second,
        // and MvpFragment's override keeps that order.
        handleError(msg, code);
    }

    /**
     * Hook for fragments that react to particular error codes.
     */
    public void handleError(String msg, String code) {
    }

    public void showViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hideViews(View... views) {
        // GONE, not INVISIBLE, so hidden views give up their layout space.
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }
}
