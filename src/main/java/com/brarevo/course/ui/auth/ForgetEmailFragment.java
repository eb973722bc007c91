/*
 * Email variant of the first reset step. The typed email goes to presenter.requestCode with null
 * as the first argument. Links close the page or show help through ForgetActivity.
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

public class ForgetEmailFragment extends BaseFragment {
    private ForgetActivity activity;
    private ResetPasswordContract.ResetPasswordPresenter presenter;

    @BindView(R.id.etForgetEmail)
    EditText etForgetEmail;
    Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter is only reachable through ForgetActivity; under any other host both fields
        // stay null.
        if (context instanceof ForgetActivity) {
            activity = (ForgetActivity) context;
            presenter = (ResetPasswordContract.ResetPasswordPresenter) activity.getPresenter();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forget_email, container, false);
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
                String email = etForgetEmail.getText().toString();
                // The first argument is null and the email is passed second, untrimmed.
                presenter.requestCode(null, email);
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
