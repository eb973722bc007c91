/*
 * Keeps the attached screen; after detachView, whatever retainInstance says, getView returns null,
 * so callers check isViewAttached first.
 */
package com.daldeto.common.mvp;

/**
 * Holds the screen between attachView and detachView.
 */
public class BasePresenter<V extends MvpContract.MvpView> implements MvpContract.BasePresenter<V> {

    private V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView(boolean retainInstance) {
        view = null;
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }
}
