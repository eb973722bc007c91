package com.brarevo.course.ui;

import com.daldeto.common.mvp.BasePresenter;

public class DefaultPagePresenter<V extends PageView> extends BasePresenter<V> implements PagePresenter<V> {
}
