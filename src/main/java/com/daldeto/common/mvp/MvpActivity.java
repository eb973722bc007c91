package com.daldeto.common.mvp;

import android.os.Bundle;

import com.daldeto.common.base.BaseActivity;
import com.daldeto.common.mvp.delegate.BaseMvpDelegate;
import com.daldeto.common.mvp.delegate.MvpDelegateCallback;

/**
 * An activity whose presenter is created on first create, attached to it, kept across a
 * configuration change and detached when it is destroyed.
 */
public abstract class MvpActivity<V extends MvpContract.MvpView, P extends MvpContract.Presenter<V>>
        extends BaseActivity implements MvpDelegateCallback<V, P> {

    protected P presenter;
    private BaseMvpDelegate<V, P> delegate = new BaseMvpDelegate<>(this);

    /**
     * Runs before super, because fragments restored there expect the presenter to exist already.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Before super.onCreate, which restores the fragments: they take the presenter on attach.
        delegate.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // super first clears the screen's subscriptions and dialog, then the delegate releases the
        // presenter.
        super.onDestroy();
        delegate.onDestroy();
    }

    /**
     * Carries the delegate's state across a configuration change, which keeps the presenter.
     */
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return delegate.onRetainCustomNonConfigurationInstance();
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    public P getPresenter() {
        return presenter;
    }

    public P getCurrentPresenter() {
        return presenter;
    }

    public P initPresenter() {
        return createPresenter();
    }

    /**
     * The subclass must implement V, or the cast fails where the view is used.
     */
    @Override
    public V getMvpView() {
        return (V) this;
    }

    /**
     * True only during a configuration change, when the presenter is kept.
     */
    @Override
    public boolean isRetaining() {
        return isChangingConfigurations();
    }

    @Override
    public Object getRetainedData() {
        return null;
    }
}
