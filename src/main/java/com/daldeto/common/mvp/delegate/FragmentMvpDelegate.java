/*
 * Declares the Fragment lifecycle hooks a delegate mirrors, from onAttach through onDetach. It
 * includes onViewCreated, onActivityCreated and onDestroyView, which the Activity-side MvpDelegate
 * lacks, and it has no retention hook of its own.
 */
package com.daldeto.common.mvp.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.daldeto.common.mvp.MvpContract;

public interface FragmentMvpDelegate<V extends MvpContract.MvpView, P extends MvpContract.Presenter<V>> {

    void onStart();

    void onAttach(Activity activity);

    void onCreate(Bundle savedInstanceState);

    void onViewCreated(View view, @Nullable Bundle savedInstanceState);

    void onResume();

    void onSaveInstanceState(Bundle outState);

    void onPause();

    void onActivityCreated(Bundle savedInstanceState);

    void onStop();

    void onDestroyView();

    void onDestroy();

    void onDetach();
}
