package com.daldeto.common.mvp;

/**
 * MvpFragment under its other name; release() runs as the view is destroyed.
 */
public abstract class BasePresenterFragment<V extends MvpContract.MvpView, P extends MvpContract.Presenter<V>>
        extends MvpFragment<V, P> {

    @Override
    public void onDestroyView() {
        // Runs before super, while the presenter is still attached and requests still live.
        release();
        super.onDestroyView();
    }

    public void release() {
    }
}
