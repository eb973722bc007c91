/*
 * Wraps an MvpCallback with presenter bookkeeping. ensurePresenter keeps an existing presenter or
 * creates one, then stores it back; attachView and detachView fetch the stored presenter and throw
 * NullPointerException if none is set. Callers must run ensurePresenter, or set a presenter,
 * before attaching.
 */
package com.daldeto.common.mvp.delegate;

import com.daldeto.common.mvp.MvpContract;

class PresenterHelper<V extends MvpContract.MvpView, P extends MvpContract.Presenter<V>> {
    protected MvpCallback<V, P> callback;

    PresenterHelper(MvpCallback<V, P> callback) {
        if (callback == null) {
            throw new NullPointerException("BaseMvpDelegateCallback is null!");
        }

        this.callback = callback;
    }

    void ensurePresenter() {
        P presenter = callback.getPresenter();

        if (presenter == null) {
            presenter = callback.createPresenter();
        }

        if (presenter == null) {
            throw new NullPointerException(
                    "Presenter is null! Do you return null in createPresenter()?");
        }

        // Runs even when the presenter already existed, storing the same instance again.
        callback.setPresenter(presenter);
    }

    void attachView() {
        requirePresenter().attachView(callback.getMvpView());
    }

    void detachView() {
        requirePresenter().detachView(callback.isRetaining());
    }

    private P requirePresenter() {
        P presenter = callback.getPresenter();
        if (presenter == null) {
            throw new NullPointerException("Presenter returned from getPresenter() is null");
        }

        return presenter;
    }
}
