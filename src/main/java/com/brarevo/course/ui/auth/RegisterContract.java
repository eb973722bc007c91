/*
 * Defines the registration flow between view and presenter. The presenter stores the contact from
 * requestCode, sends and verifies a code, then registers, calling the view back after each step.
 */
package com.brarevo.course.ui.auth;

import com.brarevo.course.ui.PagePresenter;
import com.brarevo.course.ui.PageView;

public interface RegisterContract {
    interface RegisterView extends PageView {
        void showPhoneConfirm(String countryCode, String phone);

        void onCodeSent();

        void onCodeVerified();

        void onResendCodeSuccess();

        void onRegisterSuccess();
    }

    interface RegisterPresenter extends PagePresenter<RegisterView> {
        String getCountryCode();

        String getPhone();

        void requestCode(String countryCode, String phone);

        void sendCode(boolean firstSend);

        void verifyAuthCode(String authCode);

        void register(String password, String rePassword);
    }
}
