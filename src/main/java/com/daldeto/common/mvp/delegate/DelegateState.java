/*
 * Pairs a presenter with arbitrary retained view data so both travel through one non-configuration
 * instance.
 */
package com.daldeto.common.mvp.delegate;

import com.daldeto.common.mvp.MvpContract;

class DelegateState<V extends MvpContract.MvpView, P extends MvpContract.Presenter<V>> {

    Object viewState;
    P presenter;

    DelegateState(P presenter, Object viewState) {
        this.presenter = presenter;
        this.viewState = viewState;
    }
}
