package com.daldeto.common.rx.scheduler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import e.h_2;

/**
 * Scheduler provider with a single instance, created on first use and shared by every presenter.
 */
public class UserSession implements SchedulerProvider{

    @Nullable private static UserSession instance;

    private UserSession() {

    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    @NonNull
    @Override
    public h_2 io() {
        return e.g.a_2.a();
    }

    @NonNull
    @Override
    public h_2 ui() {
        return e.g.a_2.b();
    }

    @NonNull
    @Override
    public h_2 computation() {
        return e.a.b.a_2.a();
    }
}
