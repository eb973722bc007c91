/*
 * Collects the phone number for the password reset. It reuses the registration phone layout with
 * its e-mail link hidden and lets the user pick a country code from a fixed list. On Next it hands
 * the code and number to the reset presenter, which it takes from the hosting ForgetActivity. The
 * back-to-login and help links call back into that activity. It must be attached to a
 * ForgetActivity, because the activity and presenter fields are set only then and every click goes
 * through them.
 */
package com.brarevo.course.ui.auth;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daldeto.common.base.BaseFragment;
import com.brarevo.course.R;

/**
 * First step of the reset: country code and phone number, as RegPhoneFragment asks them (same
 * layout, without its e-mail link).
 */
public class ForgetPhoneFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Calling codes offered in the picker, stored without the plus sign; the index the dialog
     * reports maps straight into this array.
     */
    private static final String[] CODES = {"86", "852", "886", "853", "1", "44", "61", "65"};

    private ForgetActivity activity;
    private ResetPasswordContract.ResetPasswordPresenter presenter;

    private EditText etPhone;
    private TextView tvPhoneCode;

    public static ForgetPhoneFragment newInstance() {
        return new ForgetPhoneFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ForgetActivity) {
            activity = (ForgetActivity) context;
            presenter = (ResetPasswordContract.ResetPasswordPresenter) activity.getPresenter();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reg_phone, container, false);
        etPhone = (EditText) view.findViewById(R.id.etRegPhone);
        tvPhoneCode = (TextView) view.findViewById(R.id.tvRegPhoneCode);
        view.findViewById(R.id.tvRegMailB).setVisibility(View.GONE);
        tvPhoneCode.setOnClickListener(this);
        view.findViewById(R.id.btnRegNext).setOnClickListener(this);
        view.findViewById(R.id.tvRegLoginB).setOnClickListener(this);
        view.findViewById(R.id.tvHelp).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRegPhoneCode:
                new AlertDialog.Builder(getContext()).setItems(CODES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The display form has a leading plus and a trailing space, so picking
                        // index 1 shows "+852 ".
                        tvPhoneCode.setText("+" + CODES[which] + " ");
                    }
                }).show();
                break;
            case R.id.btnRegNext:
                // Undoes the display form: "+852 " becomes "852" before it goes to requestCode
                // along with the number as typed.
                String code = tvPhoneCode.getText().toString().replace("+", "").replace(" ", "");
                presenter.requestCode(code, etPhone.getText().toString());
                break;
            case R.id.tvRegLoginB:
                activity.closePage();
                break;
            case R.id.tvHelp:
                activity.showHelpDialog();
                break;
        }
    }
}
