/*
 * Final step of the reset flow. It reads the new password and its repeat from two fields and hands
 * both to presenter.resetPassword. Links close the page or show help through ForgetActivity.
 * Butter Knife binds the fields in onCreateView and clears them in onDestroyView.
 */
package com.brarevo.course.ui.auth;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.daldeto.common.base.BaseFragment;
import com.brarevo.course.R;

public class ForgetPasswordFragment extends BaseFragment {
    private ForgetActivity activity;
    private ResetPasswordContract.ResetPasswordPresenter presenter;

    @BindView(R.id.etForgetPassA)
    EditText etForgetPassA;
    @BindView(R.id.etForgetPassB)
    EditText etForgetPassB;

    Unbinder unbinder;

    public static ForgetPasswordFragment newInstance() {
        return new ForgetPasswordFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The shared presenter is only reachable through a ForgetActivity host; otherwise activity
        // and presenter stay null.
        if (context instanceof ForgetActivity) {
            activity = (ForgetActivity) context;
            presenter = (ResetPasswordContract.ResetPasswordPresenter) activity.getPresenter();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forget_password, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.btnForgetNext, R.id.tvForgetLoginB, R.id.tvHelp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnForgetNext:
                // Both texts are passed exactly as typed. This fragment does not compare them, so
                // any check that they match happens in the presenter.
                String passwordA = etForgetPassA.getText().toString();
                String passwordB = etForgetPassB.getText().toString();
                presenter.resetPassword(passwordA, passwordB);
                break;
            case R.id.tvForgetLoginB:
                // closePage finishes the whole activity, not just this step.
                activity.closePage();
                break;
            case R.id.tvHelp:
                activity.showHelpDialog();
                break;
        }
    }
}
