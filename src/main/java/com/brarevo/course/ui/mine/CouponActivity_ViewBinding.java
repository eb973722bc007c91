/*
 * Binds the coupon screen's tab panel, list and refresh layout from the inflated view into the
 * activity's fields, and unbind() sets all three back to null. Each lookup is required, so the
 * constructor throws if the layout lacks any of these ids or holds a different view type.
 */
package com.brarevo.course.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarevo.course.R;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target, View source) {
    this.target = target;

    target.couponTabPanel = Utils.findRequiredViewAsType(source, R.id.couponTabPanel, "field 'couponTabPanel'", TabLayout.class);
    target.listCoupon = Utils.findRequiredViewAsType(source, R.id.listCoupon, "field 'listCoupon'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind throws here rather than
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponTabPanel = null;
    target.listCoupon = null;
    target.refresh = null;
  }
}
