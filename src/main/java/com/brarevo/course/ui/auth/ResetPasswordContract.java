/*
 * Defines the password reset flow. The presenter stores a confirmed phone, sends and verifies a
 * code, then sets a new password, notifying the view at each step and ending with onPasswordReset.
 */
package com.brarevo.course.ui.auth;

import com.brarevo.course.ui.PagePresenter;
import com.brarevo.course.ui.PageView;

public interface ResetPasswordContract {
    interface ResetPasswordView extends PageView {
        void showPhoneConfirm(String countryCode, String phone);
        void onCodeSent();
        void onCodeVerified();
        void onResendCodeSuccess();
        void onPasswordReset();
    }

    interface ResetPasswordPresenter extends PagePresenter<ResetPasswordView> {
        String getCountryCode();

        String getPhone();
        void requestCode(String countryCode, String phone);
        void sendCode(boolean firstSend);
        void verifyAuthCode(String authCode);

        void resetPassword(String passwordA, String passwordB);
    }
}
