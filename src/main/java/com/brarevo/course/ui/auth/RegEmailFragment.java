/*
 * Email registration page that reads the address and hands it to the presenter owned by the
 * hosting RegActivity. The help, back-to-login and switch-to-phone links are routed to that
 * activity. The presenter and activity fields are set only when the host is a RegActivity and stay
 * null under any other host.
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

/**
 * Register with email
 */

public class RegEmailFragment extends BaseFragment {
    private RegisterContract.RegisterPresenter presenter;
    private RegActivity activity;

    @BindView(R.id.etRegEmail)
    EditText etRegEmail;
    Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof RegActivity) {
            activity = (RegActivity) context;
            presenter = activity.getPresenter();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceSate) {
        View view = inflater.inflate(R.layout.fragment_reg_email, container, false);
        // The returned Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view references once the fragment's view is torn down.
        unbinder.unbind();
    }

    @OnClick({R.id.btnRegNext, R.id.tvHelp, R.id.tvRegLoginB, R.id.tvRegPhoneB})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnRegNext: {
                String email = etRegEmail.getText().toString();
                // The email travels in the phone argument with a null country code; the presenter
                // stores both and asks the view to confirm them.
                presenter.requestCode(null, email);
            }

            break;
            case R.id.tvHelp:
                activity.showHelpDialog();
                break;
            case R.id.tvRegLoginB:
                activity.closeActivity();
                break;
            case R.id.tvRegPhoneB:
                activity.showPhonePage();
                break;
        }
    }
}
