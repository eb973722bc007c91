package com.daldeto.common.app;

import android.app.Application;
import android.text.TextUtils;

import com.app.log.Logger;
import com.app.log.SinkLogPrinter;
import com.blankj.utilcode.util.Utils;
import com.daldeto.common.util.ConfigUtils;

import java.util.Properties;

/**
 * Application base: starts the SDKs, reports caught errors and keeps the signed-in user's token
 * and id in the private config file.
 */
public abstract class BaseApplication extends Application {

    /**
     * Null until onCreate runs.
     */
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Before initSdks, so the SDKs can already use the utility classes.
        Utils.init(this);
        // The sink printer is added first, so logging during SDK start-up reaches it.
        Logger.addPrinter(new SinkLogPrinter());
        initSdks();
    }

    public abstract void initSdks();

    public void handleException(Throwable throwable, boolean isError) {
        throwable.printStackTrace();
    }

    public void onCrash(Throwable throwable, boolean isError) {
        handleException(throwable, isError);
    }

    public String getToken() {
        return ConfigUtils.getConfig(this, "token");
    }

    /**
     * The signed-in user's id (getUserId is taken by Context's hidden int getUserId()).
     */
    public String getAccountId() {
        return ConfigUtils.getConfig(this, "user_id");
    }

    /**
     * A null or empty token counts as signed out.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    /**
     * Keeps the token and the user's id, then calls onLogin with the new and the previous id.
     */
    public void saveToken(String token, String userId) {
        // Read before merging, otherwise onLogin would get the new id twice.
        String oldId = getAccountId();
        Properties properties = new Properties();
        // Properties rejects null values with a NullPointerException, so token and userId must
        // both be non-null.
        properties.setProperty("token", token);
        properties.setProperty("user_id", userId);
        ConfigUtils.mergeConfig(this, properties);
        onLogin(userId, oldId);
    }

    /**
     * Goes through onLogout, so subclasses hooking it run for both user and server logouts.
     */
    public void logout() {
        onLogout();
    }

    public void onLogin(String newId, String oldId) {
    }

    /**
     * Clears the token and user id; also called when the server ends the session.
     */
    public void onLogout() {
        ConfigUtils.removeConfig(this, "token", "user_id");
    }
}
