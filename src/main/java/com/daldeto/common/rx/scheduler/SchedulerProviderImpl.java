/*
 * Lazily created singleton that maps each scheduler role onto RxJava's shared schedulers.
 * Computation goes to the computation pool, io, network and cache go to the io pool, and ui goes
 * to the Android main thread. getInstance is synchronized, so concurrent first calls still build
 * only one instance.
 */
package com.daldeto.common.rx.scheduler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import rx.Scheduler;

public class SchedulerProviderImpl implements SchedulerProvider{

    @Nullable private static SchedulerProviderImpl instance;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private SchedulerProviderImpl() {

    }

    public static synchronized SchedulerProviderImpl getInstance() {
        if (instance == null) {
            instance = new SchedulerProviderImpl();
        }
        return instance;
    }

    @NonNull
    @Override
    public Scheduler computation() {
        return rx.schedulers.Schedulers.computation();
    }

    @NonNull
    @Override
    public Scheduler io() {
        return rx.schedulers.Schedulers.io();
    }

    @NonNull
    @Override
    public Scheduler ui() {
        return rx.android.schedulers.AndroidSchedulers.mainThread();
    }

    @NonNull
    @Override
    public Scheduler networkScheduler() {
        return rx.schedulers.Schedulers.io();
    }

    @NonNull
    @Override
    public Scheduler cacheScheduler() {
        return rx.schedulers.Schedulers.io();
    }
}
