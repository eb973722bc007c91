/*
 * Connects OrderActivity's four view fields to the views in its layout and clears them again on
 * unbind. No click listeners are attached here.
 */
package com.brarevo.course.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarevo.course.R;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    this.target = target;

    target.orderTabPanel = Utils.findRequiredViewAsType(source, R.id.orderTabPanel, "field 'orderTabPanel'", TabLayout.class);
    target.listOrder = Utils.findRequiredViewAsType(source, R.id.listOrder, "field 'listOrder'", RecyclerView.class);
    target.llNoDataPanel = Utils.findRequiredViewAsType(source, R.id.llNoDataPanel, "field 'llNoDataPanel'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderTabPanel = null;
    target.listOrder = null;
    target.llNoDataPanel = null;
    target.refresh = null;
  }
}
