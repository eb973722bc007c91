package com.daldeto.common.mvp;

import android.support.annotation.StringRes;

/**
 * A screen (view) and the presenter attached to it while the screen lives.
 */
public interface MvpContract {

    interface MvpView {
        void showLoading(boolean show);

        void hideLoading(boolean show);
    }

    /**
     * What presenters call on their screens.
     */
    interface View extends MvpView {
        void showError(String code, String msg);

        void showWarning(String code, String msg);

        void showSilentError(String code, String msg);

        void handleError(String code, String msg);

        void showMessage(String msg);

        void showToastMessage(String msg);

        void showToast(String msg);

        void showToast(@StringRes int resId);
    }

    /**
     * attachView precedes any use; detachView ends it.
     */
    interface Presenter<V extends MvpView> {
        void attachView(V view);

        void detachView(boolean retainInstance);
    }

    interface BasePresenter<V extends MvpView> extends Presenter<V> {
    }
}
