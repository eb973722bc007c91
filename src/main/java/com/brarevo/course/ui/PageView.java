/*
 * View contract for pages, combining the base MVP view with the Rx view contract.
 */
package com.brarevo.course.ui;

import com.daldeto.common.mvp.MvpContract;
import com.daldeto.common.rx.RxMvpView;

public interface PageView extends MvpContract.View, RxMvpView.RxView {
}
