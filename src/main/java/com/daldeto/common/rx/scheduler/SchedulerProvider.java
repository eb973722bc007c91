package com.daldeto.common.rx.scheduler;

import android.support.annotation.NonNull;

import rx.Scheduler;

/**
 * Every method must return non-null; RxSubscriptionPresenter uses io() and ui().
 */
public interface SchedulerProvider {

    @NonNull
    Scheduler io();

    @NonNull
    Scheduler ui();

    @NonNull
    Scheduler computation();

    @NonNull
    Scheduler networkScheduler();

    @NonNull
    Scheduler cacheScheduler();
}
