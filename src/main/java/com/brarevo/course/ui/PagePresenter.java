/*
 * Presenter contract for pages, narrowing the base presenter to views that are PageView.
 */
package com.brarevo.course.ui;

import com.daldeto.common.mvp.MvpContract;

public interface PagePresenter<V extends PageView> extends MvpContract.BasePresenter<V> {

}
