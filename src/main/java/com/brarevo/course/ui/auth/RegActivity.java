/*
 * Hosts registration as fragments swapped in one container, with this activity serving as the
 * presenter's view. As the flow advances, the presenter calls showPhoneConfirm, onCodeSent,
 * onResendCodeSuccess, onCodeVerified and onRegisterSuccess. Each of these shows a dialog, swaps
 * the fragment or finishes the activity. The phone and e-mail entry pages replace each other
 * through showPhonePage and showEmailPage.
 */
package com.brarevo.course.ui.auth;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.daldeto.common.util.DialogUtils;
import com.daldeto.common.util.FragmentUtils;
import com.brarevo.course.R;
import com.brarevo.course.ui.TrackedMvpActivity;

/**
 * Registration in one container, as ForgetActivity does the reset: phone (or e-mail), then the
 * code, then the password. The step fragments take the presenter from getPresenter().
 */
public class RegActivity extends TrackedMvpActivity<RegisterContract.RegisterView, RegisterContract.RegisterPresenter>
        implements RegisterContract.RegisterView {

    /**
     * Holds the latest code step so that a successful resend can start its countdown; it stays
     * null until onCodeSent runs.
     */
    private RegAuthFragment authFragment;

    @NonNull
    @Override
    public RegisterContract.RegisterPresenter createPresenter() {
        return new RegisterPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        // After a recreation the fragment manager restores the current step itself, and adding the
        // phone page again would put a second fragment in the container.
        if (savedInstanceState == null) {
            FragmentUtils.addFragment(getSupportFragmentManager(), RegPhoneFragment.newInstance(), R.id.fl_container);
        }
    }

    public void showPhonePage() {
        FragmentUtils.replaceFragment(getSupportFragmentManager(), RegPhoneFragment.newInstance(), R.id.fl_container, false);
    }

    public void showEmailPage() {
        FragmentUtils.replaceFragment(getSupportFragmentManager(), new RegEmailFragment(), R.id.fl_container, false);
    }

    public void closeActivity() {
        finish();
    }

    public void showHelpDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.ui_help);
        builder.create().show();
    }

    @Override
    public void showPhoneConfirm(String countryCode, String phone) {
        // An e-mail comes with no country code.
        String to = countryCode == null ? phone : "+" + countryCode + " " + phone;
        DialogUtils.showDialog(this, "提示", "我们将发送验证码到：\n " + to, "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This path passes true, while the resend button in RegAuthFragment passes false.
                presenter.sendCode(true);
            }
        });
    }

    @Override
    public void onCodeSent() {
        authFragment = RegAuthFragment.newInstance();
        FragmentUtils.replaceFragment(getSupportFragmentManager(), authFragment, R.id.fl_container, true);
    }

    @Override
    public void onResendCodeSuccess() {
        // A resend reported before any code step exists does nothing.
        if (authFragment != null) {
            authFragment.startCountdown();
        }
    }

    @Override
    public void onCodeVerified() {
        FragmentUtils.replaceFragment(getSupportFragmentManager(), RegPasswordFragment.newInstance(), R.id.fl_container, true);
    }

    @Override
    public void onRegisterSuccess() {
        showToast("注册成功");
        finish();
    }
}
