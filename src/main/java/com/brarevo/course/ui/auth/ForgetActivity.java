/*
 * Runs the reset-password flow as fragment steps in a single container, and acts as the view for a
 * ResetPasswordPresenterImpl that the step fragments fetch through getPresenter. The phone step is
 * added on create. The presenter callbacks onCodeSent and onCodeVerified replace it with the code
 * step and then the new-password step. Errors coded for an unknown number or an SMS limit get
 * their own dialogs; the unknown-number dialog offers a switch to registration.
 */
package com.brarevo.course.ui.auth;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.daldeto.common.mvp.MvpContract;
import com.daldeto.common.util.DialogUtils;
import com.daldeto.common.util.FragmentUtils;
import com.brarevo.course.R;
import com.brarevo.course.ui.TrackedMvpActivity;

public class ForgetActivity extends TrackedMvpActivity implements ResetPasswordContract.ResetPasswordView {

    private ForgetPhoneFragment phoneFragment;
    private ForgetAuthFragment authFragment;
    private ForgetPasswordFragment passwordFragment;

    @NonNull
    @Override
    public MvpContract.Presenter createPresenter() {
        // The fragments and the confirm dialog cast the stored presenter to
        // ResetPasswordPresenter, so this must return that type.
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);

        // A recreated activity gets its steps back from the fragment manager.
        phoneFragment = (ForgetPhoneFragment) getSupportFragmentManager().findFragmentByTag(ForgetPhoneFragment.class.getName());
        // Only a first launch adds the phone step. On recreate the restored fragment is kept, so
        // the container never gets a second copy.
        if (phoneFragment == null) {
            phoneFragment = ForgetPhoneFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), phoneFragment, R.id.fl_container);
        }
    }

    @NonNull
    public ResetPasswordContract.ResetPasswordPresenter newPresenter() {
        return new ResetPasswordPresenterImpl();
    }

    public void closePage() {
        finish();
    }

    public void showHelpDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.ui_help);
        builder.create().show();
    }

    @Override
    public void onCodeSent() {
        // Each step fragment is created once per activity instance and reused if the presenter
        // reports the same step again.
        if (authFragment == null) {
            authFragment = ForgetAuthFragment.newInstance();
        }
        FragmentUtils.replaceFragment(getSupportFragmentManager(),
                authFragment, R.id.fl_container, true);
    }

    @Override
    public void onCodeVerified() {
        if (passwordFragment == null) {
            passwordFragment = ForgetPasswordFragment.newInstance();
        }
        FragmentUtils.replaceFragment(getSupportFragmentManager(),
                passwordFragment, R.id.fl_container, true);
    }

    @Override
    public void showPhoneConfirm(String countryCode, String phone) {
        // Shown before the first send. Confirming calls sendCode(true), whereas the code step's
        // resend button calls sendCode(false).
        DialogUtils.showDialog(this, "提示", "我们将发送短信验证码到这个手机：\n +" + countryCode + " " + phone, "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((ResetPasswordContract.ResetPasswordPresenter) ForgetActivity.this.presenter).sendCode(true);
            }
        });
    }

    @Override
    public void onResendCodeSuccess() {
        // If the code step has not been created yet, there is no button to count down.
        if (authFragment == null) {
            return;
        }
        authFragment.startCountdown();
    }

    @Override
    public void showError(String errorMsg, String code) {
        // Codes are compared as exact strings. Any other code goes to the base class's error
        // handling.
        if ("user_not_exist".equals(code)) {
            DialogUtils.showDialog(this, "提示", "该手机号码不存在，请选择：", "立即注册", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(ForgetActivity.this, RegActivity.class);
                    startActivity(intent);
                    // Finishing here means back from registration does not return to this flow.
                    finish();
                }
            });
        } else if ("send_sms_max_limit".equals(code)) {
            DialogUtils.showDialog(this, "提示", "系统已经在一个小时内向该手机发送多次验证码，如果没有验证码，请检查您手机中的短信拦截过滤条件设置", "确定", null);
        } else {
            super.showError(errorMsg, code);
        }
    }

    @Override
    public void onPasswordReset() {
        AlertDialog dialog = DialogUtils.createDialog(this, "提示", "密码重置成功，将跳转登录页面!", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // Taps outside do not dismiss the dialog, so the flow ends through its button, which
        // finishes the page.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
