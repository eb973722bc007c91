/*
 * MVP base fragment that is itself a PageView and reports page start and end only after
 * enableTracking is called, and only while resumed, not hidden and marked visible to the user.
 * Hint changes, hide and show changes, resume and pause each report the transition they cause.
 * Request errors are mapped through ErrorMessages before being shown.
 */
package com.brarevo.course.ui;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.daldeto.common.mvp.MvpFragment;
import com.brarevo.course.ErrorMessages;

public abstract class TrackedMvpFragment<V extends PageView, P extends PagePresenter<V>> extends MvpFragment<V, P> implements PageView {

    /**
     * Enable before the first onResume, or a visible page's start goes unreported while its end is
     * still reported on pause.
     */
    private boolean trackingEnabled = false;

    protected void enableTracking() {
        trackingEnabled = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The isResumed check leaves reports for unresumed fragments to onResume and onPause.
        if (trackingEnabled && isResumed()) {
            if (isVisibleToUser) {
                JAnalyticsInterface.onPageStart(getActivity(), getClass().getCanonicalName());
            } else {
                JAnalyticsInterface.onPageEnd(getActivity(), getClass().getCanonicalName());
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (trackingEnabled) {
            if (hidden) {
                JAnalyticsInterface.onPageEnd(getActivity(), getClass().getCanonicalName());
            } else {
                JAnalyticsInterface.onPageStart(getActivity(), getClass().getCanonicalName());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (trackingEnabled && !isHidden() && getUserVisibleHint())
            JAnalyticsInterface.onPageStart(getActivity(), getClass().getCanonicalName());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (trackingEnabled && !isHidden() && getUserVisibleHint())
            JAnalyticsInterface.onPageEnd(getActivity(), getClass().getCanonicalName());
    }

    @Override
    public void onRequestError(String code, String msg) {
        // Code "-1" keeps the message; other codes turn it into its ErrorMessages text or an empty
        // string.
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

}
