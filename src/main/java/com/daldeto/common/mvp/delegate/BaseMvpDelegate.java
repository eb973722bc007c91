/*
 * Drives a presenter through an Activity lifecycle for a MvpDelegateCallback: onCreate reuses a
 * presenter carried across a configuration change or ensures one exists, then attaches the view;
 * onDestroy detaches it; onRetainCustomNonConfigurationInstance bundles presenter and retained
 * data for the next instance. The other lifecycle hooks do nothing. All presenter work goes
 * through one lazily built PresenterHelper.
 */
package com.daldeto.common.mvp.delegate;

import android.os.Bundle;

import com.daldeto.common.mvp.MvpContract;

public class BaseMvpDelegate<V extends MvpContract.MvpView, P extends MvpContract.Presenter<V>>
        implements MvpDelegate {

    protected MvpDelegateCallback<V, P> callback;

    protected PresenterHelper<V, P> presenterHelper;

    public BaseMvpDelegate(MvpDelegateCallback<V, P> callback) {
        if (callback == null) {
            throw new NullPointerException("BaseMvpDelegateCallback is null!");
        }

        this.callback = callback;
    }

    /**
     * Built on first use, so onCreate and onDestroy share this one instance bound to the same
     * callback.
     */
    protected PresenterHelper<V, P> getPresenterHelper() {
        if (presenterHelper == null) {
            presenterHelper = new PresenterHelper<>(callback);
        }
        return presenterHelper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Holds a DelegateState from the previous instance, or null on a fresh start; an object of
        // any other type throws ClassCastException here.
        DelegateState<V, P> delegateState =
                (DelegateState<V, P>) callback.getLastCustomNonConfigurationInstance();

        // Reuse the retained presenter; otherwise ensurePresenter keeps the current presenter or
        // creates a new one.
        if (delegateState != null && delegateState.presenter != null) {
            callback.setPresenter(delegateState.presenter);
        }
        else {
            getPresenterHelper().ensurePresenter();
        }
        getPresenterHelper().attachView();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Passes isRetaining through to the presenter's detachView; throws NullPointerException if
        // no presenter is set.
        getPresenterHelper().detachView();
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onPostResume() {

    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        P presenter = null;
        // If isRetaining is false but retained data is present, the result holds a null presenter,
        // so the next onCreate creates a new one.
        if (callback.isRetaining()) {
            presenter = callback.getPresenter();
        }

        Object viewState = callback.getRetainedData();
        // Returning null retains nothing, so the next onCreate takes the ensurePresenter path.
        if (presenter == null && viewState == null) {
            return null;
        }

        return new DelegateState<>(presenter, viewState);
    }
}
