/*
 * Validates login input, sends it with a text description of the device to the course API, and on
 * success saves the session before telling the view. An empty field stops at a toast with no
 * request, and a server error goes to the view's showError.
 */
package com.brarevo.course.ui.auth;

import android.text.TextUtils;

import com.daldeto.common.rx.ResultCallback;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.brarevo.course.ApiClient;
import com.brarevo.course.AppContext;
import com.brarevo.course.R;
import com.brarevo.course.bean.db.BstcUser;
import com.brarevo.course.core.utils.RequestParams;
import com.brarevo.course.model.user.V2User;
import com.brarevo.course.ui.DefaultPagePresenter;

import java.util.Map;

public class LoginPresenterImpl extends DefaultPagePresenter<LoginContract.LoginView>
        implements LoginContract.LoginPresenter {

    @Override
    public void login(String username, String password) {
        // The username is checked before the password, so with both empty only the username toast
        // shows.
        if (TextUtils.isEmpty(username)) {
            getView().showToast(R.string.login_hint_login_error);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            getView().showToast(R.string.login_hint_password_error);
            return;
        }

        // The device details are built as labelled lines joined by newlines and sent alongside the
        // Android ID.
        String deviceNo = DeviceUtils.getAndroidID();
        String deviceName = "设备型号:" + DeviceUtils.getModel();
        deviceName += "\n设备厂商:" + DeviceUtils.getManufacturer();
        deviceName += "\n设备系统版本号:" + DeviceUtils.getSDKVersion();
        deviceName += "\nMAC地址:"+ DeviceUtils.getMacAddress();
        Map<String, Object> param = new RequestParams()
                .put("phone", username)
                .put("password", password)
                .put("device_uid",deviceNo)
                .put("device",deviceName)
                .getParams();
        subscribe(ApiClient.getCourseApi().login(param), new ResultCallback<V2User>() {
            @Override
            public void onResult(V2User result) {
                // The last login name and user id go into shared preferences before the token and
                // cached user are saved, and the view is told last, so its success handler can
                // rely on all of them being in place.
                SPUtils.getInstance().put("last_login", username);
                SPUtils.getInstance().put("last_id", result.getUser().getId());

                BstcUser bstcUser = result.getUser().toBstcUser();
                AppContext.getInstance().saveToken(result.getToken(), bstcUser.getId());
                ApiClient.getContentCache().saveUser(bstcUser);
                LoginPresenterImpl.this.getView().onLoginSuccess();
            }

            @Override
            public void onError(String code, String error) {
                LoginPresenterImpl.this.getView().showError(code, error);
            }
        });
    }
}
