package com.daldeto.common.mvp;

/**
 * MvpActivity under its other name; release() runs as the screen is destroyed.
 */
public abstract class BasePresenterActivity<V extends MvpContract.MvpView, P extends MvpContract.Presenter<V>>
        extends MvpActivity<V, P> {

    @Override
    protected void onDestroy() {
        // Runs before super, while the presenter is still attached and requests still live.
        release();
        super.onDestroy();
    }

    public void release() {
    }
}
