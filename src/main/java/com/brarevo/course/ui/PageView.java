package com.brarevo.course.ui;

import com.daldeto.common.mvp.MvpContract;

public interface PageView extends MvpContract.View {
}
