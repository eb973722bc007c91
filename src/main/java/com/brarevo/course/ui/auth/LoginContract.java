/*
 * Pairs the login screen's view, which is told only when login succeeds, with a presenter that
 * takes a username and password.
 */
package com.brarevo.course.ui.auth;

import com.brarevo.course.ui.PagePresenter;
import com.brarevo.course.ui.PageView;

public interface LoginContract {
    interface LoginView extends PageView {
        void onLoginSuccess();

    }

    interface LoginPresenter extends PagePresenter<LoginView> {
        void login(String username, String password);

    }
}
