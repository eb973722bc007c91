/*
 * Password step of registration that reads the password and its repeat and hands both to the
 * presenter from the hosting RegActivity, which checks them and submits registration. Help and
 * back-to-login clicks go to the activity. The presenter and activity stay null unless the host is
 * a RegActivity.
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
 * Set password for registering
 */

public class RegPasswordFragment extends BaseFragment {
    private RegisterContract.RegisterPresenter presenter;
    private RegActivity activity;

    @BindView(R.id.etRegPassA)
    EditText etRegPassA;
    @BindView(R.id.etRegPassB)
    EditText etRegPassB;
    Unbinder unbinder;

    /**
     * Plain factory with no arguments; all state comes from the host activity in onAttach.
     */
    public static RegPasswordFragment newInstance() {
        return new RegPasswordFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof RegActivity) {
            activity = (RegActivity) context;
            presenter = activity.getPresenter();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reg_password, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the two text fields and the click listeners bound in onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.btnRegNext, R.id.tvRegLoginB, R.id.tvHelp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnRegNext:
                String pa = etRegPassA.getText().toString();
                String pb = etRegPassB.getText().toString();
                // Nothing is checked here; the presenter refuses a password under six characters
                // or a mismatched repeat with a toast.
                presenter.register(pa, pb);
                break;
            case R.id.tvRegLoginB:
                activity.closeActivity();
                break;
            case R.id.tvHelp:
                activity.showHelpDialog();
                break;
        }
    }
}
