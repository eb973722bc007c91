/*
 * Fragment base whose release runs the base class's release first, then cancels the presenter's Rx
 * subscriptions.
 */
package com.daldeto.common.rx;

import com.daldeto.common.mvp.BasePresenterFragment;

public abstract class RxMvpFragment<V extends RxMvpView.RxView, P extends RxMvpView.RxPresenter<V>>
        extends BasePresenterFragment<V, P> implements RxMvpView.RxView {

    @Override
    public void release() {
        super.release();
        presenter.unsubscribe();
    }
}
