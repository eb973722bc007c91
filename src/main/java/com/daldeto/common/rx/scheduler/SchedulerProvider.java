package com.daldeto.common.rx.scheduler;

import android.support.annotation.NonNull;

import e.h_2;

/**
 * Every method must return non-null; RxSubscriptionPresenter uses ui() and computation().
 */
public interface SchedulerProvider {

    @NonNull
    h_2 io();

    @NonNull
    h_2 ui();

    @NonNull
    h_2 computation();
}
