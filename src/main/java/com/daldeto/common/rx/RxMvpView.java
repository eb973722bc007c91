/*
 * Extends the MVP contract with Rx types: a marker view and a presenter that can cancel its
 * subscriptions.
 */
package com.daldeto.common.rx;

import com.daldeto.common.mvp.MvpContract;

public interface RxMvpView extends MvpContract {
    interface RxView extends MvpContract.MvpView {}

    interface RxPresenter<V extends RxView> extends MvpContract.Presenter<V> {

        void unsubscribe();
    }
}
