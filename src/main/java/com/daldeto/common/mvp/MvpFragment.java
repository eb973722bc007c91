/*
 * Hands the presenter's lifecycle to BaseMvpDelegate: the delegate's onCreate runs once the view
 * exists, and its onDestroy after BaseFragment's view cleanup. The fragment never asks to retain,
 * offers no retained data and reports null as the last non-configuration instance. Error hooks end
 * in onNotify.
 */
package com.daldeto.common.mvp;

import android.os.Bundle;
import android.view.View;

import com.daldeto.common.base.BaseFragment;
import com.daldeto.common.mvp.delegate.BaseMvpDelegate;
import com.daldeto.common.mvp.delegate.MvpDelegateCallback;

/**
 * A fragment whose presenter is attached while its view exists.
 */
public abstract class MvpFragment<V extends MvpContract.MvpView, P extends MvpContract.Presenter<V>>
        extends BaseFragment implements MvpDelegateCallback<V, P> {

    protected P presenter;
    private BaseMvpDelegate<V, P> delegate = new BaseMvpDelegate<>(this);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        delegate.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        delegate.onDestroy();
    }

    @Override
    public void handleError(String msg, String code) {
        // onNotify's first argument is the error message and its second the code, as BaseFragment
        // passes them.
        onNotify(msg, code);
    }

    /**
     * Hook for fragments that react to particular error codes.
     */
    public void onNotify(String type, String msg) {
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public V getMvpView() {
        // Unchecked cast, so subclasses must implement V themselves.
        return (V) this;
    }

    @Override
    public boolean isRetaining() {
        return false;
    }

    @Override
    public Object getRetainedData() {
        return null;
    }

    @Override
    public Object getLastCustomNonConfigurationInstance() {
        return null;
    }
}
