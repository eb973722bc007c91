/*
 * Shows a placeholder layout with a login button, and passes that button's click to the host
 * activity through LoginCallback.
 */
package com.brarevo.course.ui.study;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.daldeto.common.base.BaseFragment;
import com.brarevo.course.R;

public class NoStudyFragment extends BaseFragment {

    Unbinder unbinder;
    LoginCallback callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // callback is set only when the host implements LoginCallback, and onViewClicked relies on
        // it being set.
        if (context instanceof LoginCallback) {
            callback = (LoginCallback) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_no_study, container, false);
        // Kept so onDestroyView can release the binding; the view is inflated unattached and
        // returned for the fragment to attach.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.btnToLogin)
    public void onViewClicked() {
        callback.onLoginClick();
    }

    public interface LoginCallback {
        void onLoginClick();
    }
}
