/*
 * Lists the Activity lifecycle callbacks a delegate mirrors, plus
 * onRetainCustomNonConfigurationInstance, whose return value carries state across configuration
 * changes; BaseMvpDelegate implements it.
 */
package com.daldeto.common.mvp.delegate;

import android.os.Bundle;

import com.daldeto.common.mvp.MvpContract;

public interface MvpDelegate<V extends MvpContract.MvpView, P extends MvpContract.Presenter<V>> {

    void onStart();

    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onSaveInstanceState(Bundle outState);

    void onPause();

    void onPostCreate(Bundle savedInstanceState);

    void onStop();

    void onDestroy();

    void onRestart();

    void onPostResume();

    Object onRetainCustomNonConfigurationInstance();
}
