/*
 * Abstract RecyclerView scroll listener base that exposes a shared, mutable page size of 10.
 */
package com.brarevo.course.core.utils;

import android.support.v7.widget.RecyclerView;

public abstract class BaseScrollListener extends RecyclerView.OnScrollListener {
    public static int pageSize = 10;
}
