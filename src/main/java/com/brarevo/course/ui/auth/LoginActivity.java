/*
 * Collects phone and password and hands them as typed to the presenter made by createPresenter.
 * The presenter reports back through onLoginSuccess, which ends this screen. The phone field
 * starts with whatever SPUtils holds under last_login. The register and reset links open their
 * screens on top without finishing this one, so returning from them lands back here.
 */
package com.brarevo.course.ui.auth;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.brarevo.course.Navigator;
import com.brarevo.course.R;
import com.brarevo.course.ui.TrackedMvpActivity;

/**
 * Log in with phone and password. The caller started it with request 1001 and gets result 100
 * once logged in; links lead to registration and to the password reset.
 */
public class LoginActivity extends TrackedMvpActivity<LoginContract.LoginView, LoginContract.LoginPresenter>
        implements LoginContract.LoginView, View.OnClickListener {

    private EditText etPhone;
    private EditText etPassword;

    @NonNull
    @Override
    public LoginContract.LoginPresenter createPresenter() {
        return new LoginPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etPassword = (EditText) findViewById(R.id.etPassword);
        // The presenter keeps the last login for this field.
        etPhone.setText(SPUtils.getInstance().getString("last_login"));
        findViewById(R.id.btnLogin).setOnClickListener(this);
        findViewById(R.id.tvRegister).setOnClickListener(this);
        findViewById(R.id.tvForget).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                // No checks happen here, so empty fields are passed through unchanged.
                presenter.login(etPhone.getText().toString(), etPassword.getText().toString());
                break;
            case R.id.tvRegister:
                Navigator.openActivity(this, RegActivity.class);
                break;
            case R.id.tvForget:
                Navigator.openActivity(this, ForgetActivity.class);
                break;
        }
    }

    @Override
    public void onLoginSuccess() {
        // The result is set before finish so that it reaches the caller's onActivityResult.
        setResult(100);
        finish();
    }
}
