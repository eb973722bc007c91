package com.daldeto.common.mvp.delegate;

import android.support.annotation.NonNull;

import com.daldeto.common.mvp.MvpContract;

public interface MvpCallback<V extends MvpContract.MvpView, P extends MvpContract.Presenter<V>>{
    /**
     * Must not return null; PresenterHelper.ensurePresenter throws if it does.
     */
    @NonNull
    P createPresenter();

    void setPresenter(P presenter);

    P getPresenter();

    V getMvpView();

    boolean isRetaining();
}
