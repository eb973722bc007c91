/*
 * Runs the registration steps, keeping the country code, contact and verification code in fields
 * between calls. requestCode stores the contact and asks for confirmation, sendCode and
 * verifyAuthCode reuse it, and register sends all of it. The steps must run in that order, since
 * later calls read fields that only earlier calls set. Input errors end in a toast without a
 * request, and API results go to the view.
 */
package com.brarevo.course.ui.auth;

import android.text.TextUtils;

import com.daldeto.common.rx.ResultCallback;
import com.brarevo.course.ApiClient;
import com.brarevo.course.core.utils.RequestParams;
import com.brarevo.course.ui.DefaultPagePresenter;

import java.util.Map;

public class RegisterPresenterImpl extends DefaultPagePresenter<RegisterContract.RegisterView>
        implements RegisterContract.RegisterPresenter {

    private String countryCode;
    private String phone;
    private String authCode;

    @Override
    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public void requestCode(String countryCode, String phone) {
        // Only emptiness is checked, so an email, or a null country code from the email page, gets
        // through.
        if (TextUtils.isEmpty(phone)) {
            getView().showToastMessage("请输入手机号码");
            return;
        }
        this.countryCode = countryCode;
        this.phone = phone;
        getView().showPhoneConfirm(countryCode, phone);
    }

    @Override
    public void sendCode(boolean firstSend) {
        // Uses the stored contact; until requestCode has succeeded, both fields are still null.
        Map<String, Object> param = new RequestParams()
                .put("type", "1")
                .put("phone_code", countryCode)
                .put("phone", phone)
                .put("device", "android")
                .getParams();
        subscribe(ApiClient.getCourseApi().sendAuthCode(param), new ResultCallback<Map<String, String>>() {
            @Override
            public void onResult(Map<String, String> result) {
                // firstSend only picks the callback and the request is the same: true calls
                // onCodeSent and false calls onResendCodeSuccess.
                if (firstSend) {
                    RegisterPresenterImpl.this.getView().onCodeSent();
                } else {
                    RegisterPresenterImpl.this.getView().onResendCodeSuccess();
                }
            }

            @Override
            public void onError(String code, String error) {
                RegisterPresenterImpl.this.getView().showError(code, error);
            }
        });
    }

    @Override
    public void verifyAuthCode(String authCode) {
        // Only the length is checked: "0427" and "ab12" pass, while "123" is refused.
        if (TextUtils.isEmpty(authCode) || authCode.length() != 4) {
            getView().showToastMessage("请输入4位数验证码");
            return;
        }
        // Stored before the server answers, so register sends whatever code was last entered here.
        this.authCode = authCode;
        Map<String, Object> param = new RequestParams()
                .put("type", "1")
                .put("phone_code", countryCode)
                .put("phone", phone)
                .put("auth_code", authCode)
                .getParams();
        subscribe(ApiClient.getCourseApi().verifyAuthCode(param), new ResultCallback<Map<String, String>>() {
            @Override
            public void onResult(Map<String, String> result) {
                RegisterPresenterImpl.this.getView().onCodeVerified();
            }

            @Override
            public void onError(String code, String error) {
                // The error is passed to handleError first, then a fixed toast follows.
                RegisterPresenterImpl.this.getView().handleError(code, error);
                RegisterPresenterImpl.this.getView().showToastMessage("验证码错误");
            }
        });
    }

    @Override
    public void register(String password, String rePassword) {
        // The password must have at least six characters, so "abc12" is refused and "abc123"
        // passes; the match check runs only after that.
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            getView().showToastMessage("无效密码");
            return;
        }
        if (!password.equals(rePassword)) {
            getView().showToastMessage("两次密码不一致");
            return;
        }
        Map<String, Object> param = new RequestParams()
                .put("type", "1")
                .put("phone_code", countryCode)
                .put("phone", phone)
                .put("password", password)
                .put("auth_code", authCode)
                .getParams();
        // Registration sends the code stored by verifyAuthCode as auth_code alongside the
        // password.
        subscribe(ApiClient.getCourseApi().register(param), new ResultCallback<Map<String, String>>() {
            @Override
            public void onResult(Map<String, String> result) {
                RegisterPresenterImpl.this.getView().onRegisterSuccess();
            }

            @Override
            public void onError(String code, String error) {
                RegisterPresenterImpl.this.getView().handleError(code, error);
                RegisterPresenterImpl.this.getView().showToastMessage("注册失败");
            }
        });
    }
}
