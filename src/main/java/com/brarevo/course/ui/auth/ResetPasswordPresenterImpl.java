/*
 * Runs the password reset steps, following the same pattern as registration but with a stricter
 * first check and its own final call. requestCode stores the country code and phone, sendCode and
 * verifyAuthCode reuse them, verifyAuthCode keeps the entered code, and resetPassword sends all of
 * it with the new password. Calls must come in that order because later steps read the fields that
 * earlier ones set. Bad input ends at a toast with no request.
 */
package com.brarevo.course.ui.auth;

import android.text.TextUtils;

import com.daldeto.common.rx.ResultCallback;
import com.daldeto.common.util.PhoneUtils;
import com.brarevo.course.ApiClient;
import com.brarevo.course.core.utils.RequestParams;
import com.brarevo.course.ui.DefaultPagePresenter;

import java.util.Map;

public class ResetPasswordPresenterImpl extends DefaultPagePresenter<ResetPasswordContract.ResetPasswordView>
        implements ResetPasswordContract.ResetPasswordPresenter {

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
        // Both parts are required: an empty or null country code fails first and short-circuits
        // before PhoneUtils sees the number.
        if (TextUtils.isEmpty(countryCode) || !PhoneUtils.isPhone(phone)) {
            getView().showToastMessage("请输入有效的手机号码");
            return;
        }
        this.countryCode = countryCode;
        this.phone = phone;
        getView().showPhoneConfirm(countryCode, phone);
    }

    @Override
    public void sendCode(boolean firstSend) {
        // The resetPassword flag sets this send apart from a registration code request, which
        // sends the same other fields.
        Map<String, Object> param = new RequestParams()
                .put("type", "1")
                .put("phone_code", countryCode)
                .put("phone", phone)
                .put("resetPassword", "true")
                .put("device", "android")
                .getParams();
        subscribe(ApiClient.getCourseApi().sendAuthCode(param), new ResultCallback<Map<String, String>>() {
            @Override
            public void onResult(Map<String, String> result) {
                // The same request serves the first send and a resend; firstSend only decides
                // which view callback fires.
                if (firstSend) {
                    ResetPasswordPresenterImpl.this.getView().onCodeSent();
                } else {
                    ResetPasswordPresenterImpl.this.getView().onResendCodeSuccess();
                }
            }

            @Override
            public void onError(String code, String error) {
                ResetPasswordPresenterImpl.this.getView().showError(code, error);
            }
        });
    }

    @Override
    public void verifyAuthCode(String authCode) {
        // Only the length is checked: "0427" passes, while "042" and "04275" are refused.
        if (TextUtils.isEmpty(authCode) || authCode.length() != 4) {
            getView().showToastMessage("请输入4位数验证码");
            return;
        }
        // Kept before verification finishes and reused by resetPassword as auth_code.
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
                ResetPasswordPresenterImpl.this.getView().onCodeVerified();
            }

            @Override
            public void onError(String code, String error) {
                // handleError sees the server error first, then a fixed toast is shown.
                ResetPasswordPresenterImpl.this.getView().handleError(code, error);
                ResetPasswordPresenterImpl.this.getView().showToastMessage("验证码错误");
            }
        });
    }

    @Override
    public void resetPassword(String passwordA, String passwordB) {
        // The new password needs six or more characters, so "pass1" fails and "pass12" passes; the
        // two entries must then be equal.
        if (TextUtils.isEmpty(passwordA) || passwordA.length() < 6) {
            getView().showToastMessage("无效密码");
            return;
        }
        if (!passwordA.equals(passwordB)) {
            getView().showToastMessage("两次密码不一致");
            return;
        }
        // countryCode, phone and authCode are whatever the earlier steps stored, and they are
        // still null if those steps were skipped.
        Map<String, Object> param = new RequestParams()
                .put("type", "1")
                .put("phone_code", countryCode)
                .put("phone", phone)
                .put("password", passwordA)
                .put("auth_code", authCode)
                .getParams();
        subscribe(ApiClient.getCourseApi().resetPassword(param), new ResultCallback<Map<String, String>>() {
            @Override
            public void onResult(Map<String, String> result) {
                ResetPasswordPresenterImpl.this.getView().onPasswordReset();
            }

            @Override
            public void onError(String code, String error) {
                ResetPasswordPresenterImpl.this.getView().handleError(code, error);
                ResetPasswordPresenterImpl.this.getView().showToastMessage("重置密码失败");
            }
        });
    }
}
