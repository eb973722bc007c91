/*
 * Concrete presenter that joins the Rx subscription base to the page presenter contract, adding
 * nothing of its own.
 */
package com.brarevo.course.ui;

import com.daldeto.common.rx.RxSubscriptionPresenter;

public class DefaultPagePresenter<V extends PageView> extends RxSubscriptionPresenter<V> implements PagePresenter<V> {
}
