/*
 * MVP base activity that is itself a PageView and always reports page start on resume and page end
 * on pause, with no switch to turn this off.
 */
package com.brarevo.course.ui;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.daldeto.common.mvp.MvpActivity;
import com.brarevo.course.ErrorMessages;

public abstract class TrackedMvpActivity<V extends PageView, P extends PagePresenter<V>> extends MvpActivity<V, P> implements PageView {

    @Override
    protected void onResume() {
        super.onResume();
        JAnalyticsInterface.onPageStart(this, getClass().getCanonicalName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this, getClass().getCanonicalName());
    }

    @Override
    public void onRequestError(String code, String msg) {
        // Code "-1" shows the message as given; other codes show its ErrorMessages text, or an
        // empty string when the message is not a key.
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
