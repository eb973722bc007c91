/*
 * Presenter base that runs ResModel and ResModelFormat requests on io() and delivers their results
 * on ui(), optionally toggling the view's loading indicator around each request. Every request
 * goes into one CompositeSubscription, and each new one cancels the previous one, so only the
 * latest request stays live. Subscriptions are cleared on unsubscribe and on a non-retaining
 * detach, while a retaining detach leaves them running. The request overloads forward to the
 * matching subscribe overloads.
 */
package com.daldeto.common.rx;

import com.daldeto.common.mvp.BasePresenter;
import com.daldeto.common.model.ResModel;
import com.daldeto.common.model.ResModelFormat;
import com.daldeto.common.rx.scheduler.SchedulerProvider;
import com.daldeto.common.rx.scheduler.SchedulerProviderImpl;

import rx.functions.Action0;
import rx.Observable;
import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public abstract class RxSubscriptionPresenter<V extends RxMvpView.RxView> extends BasePresenter<V>
        implements RxMvpView.RxPresenter<V> {

    /**
     * Holds at most one live request, because addSubscription, the only place that adds to it,
     * clears it first.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Shared provider; every subscribe overload takes its io() and ui() schedulers from
     * it.
     */
    private SchedulerProvider schedulerProvider = SchedulerProviderImpl.getInstance();

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // A retaining detach keeps requests running, so the presenter still receives their results
        // after the view comes back.
        if (!retainInstance) {
            unsubscribe();
        }
    }

    // Cancels earlier subscriptions before adding the new one.
    public void addSubscription(Subscription subscription) {
        // Uses clear rather than unsubscribe, so the composite stays open; an unsubscribed
        // composite would cancel every later subscription the moment it was added.
        this.subscriptions.clear();
        this.subscriptions.add(subscription);
    }

    @Override
    public void unsubscribe() {
        // Cancels the current request but leaves the composite usable for later ones.
        subscriptions.clear();
    }


    public <T> void subscribe(Observable<ResModel<T>> observable, ResultCallback<T> subscriber) {
        subscribe(observable, subscriber, false);
    }

    public <T> void subscribe(Observable<ResModelFormat<T>> observable, DetailCallback<T> subscriber) {
        subscribe(observable, subscriber, false);
    }

    public <T> void subscribe(Observable<ResModel<T>> observable, ResultCallback<T> subscriber,
                              final boolean startLoading) {
        // doOnTerminate sits before the final observeOn, so hideLoading runs on ui() before the
        // subscriber receives onCompleted or onError. Both loading calls are skipped if no view is
        // attached at that moment.
        addSubscription(observable
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui()).doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isViewAttached()) {
                            // showLoading and hideLoading receive the same startLoading flag, so
                            // the view can pair them.
                            getView().showLoading(startLoading);
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (isViewAttached()) {
                            getView().hideLoading(startLoading);
                        }
                    }
                }).observeOn(schedulerProvider.ui()).subscribe(subscriber));
    }

    public <T> void subscribe(Observable<ResModelFormat<T>> observable, DetailCallback<T> subscriber,
                              final boolean startLoading) {
        // Same chain as the ResModel overload, but the subscriber is a DetailCallback.
        addSubscription(observable
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui()).doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isViewAttached()) {
                            getView().showLoading(startLoading);
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (isViewAttached()) {
                            getView().hideLoading(startLoading);
                        }
                    }
                }).observeOn(schedulerProvider.ui()).subscribe(subscriber));
    }

    /**
     * request is subscribe under another name.
     */
    public <T> void request(Observable<ResModel<T>> observable, ResultCallback<T> subscriber) {
        subscribe(observable, subscriber, false);
    }

    public <T> void request(Observable<ResModelFormat<T>> observable, DetailCallback<T> subscriber) {
        subscribe(observable, subscriber, false);
    }

    public <T> void request(Observable<ResModel<T>> observable, ResultCallback<T> subscriber,
                            boolean startLoading) {
        subscribe(observable, subscriber, startLoading);
    }

    public <T> void request(Observable<ResModelFormat<T>> observable, DetailCallback<T> subscriber,
                            boolean startLoading) {
        subscribe(observable, subscriber, startLoading);
    }
}
