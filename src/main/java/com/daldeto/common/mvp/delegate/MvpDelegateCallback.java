/*
 * Adds to MvpCallback the two retention hooks BaseMvpDelegate needs: data to save and the
 * previously retained object.
 */
package com.daldeto.common.mvp.delegate;

import com.daldeto.common.mvp.MvpContract;

public interface MvpDelegateCallback<V extends MvpContract.MvpView, P extends MvpContract.Presenter<V>> extends MvpCallback<V, P> {

    Object getRetainedData();

    Object getLastCustomNonConfigurationInstance();
}
