/*
 * Binds an OrderInfoActivity to the views of an inflated layout. The constructor finds each
 * required view by id, casts it to its widget type, and stores it in the activity's field. It also
 * hooks three buttons to the activity's single onViewClicked handler. unbind reverses this by
 * nulling every field the constructor set and removing the three click listeners, and it may run
 * only once per binding. Lookups run in the order written, so the first missing or wrongly typed
 * view throws and leaves every later field unset.
 */
package com.brarevo.course.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarevo.course.R;

public class OrderInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null and uses that null to detect a
   * second call.
   */
  private OrderInfoActivity target;

  /**
   * The views behind the three buttons are kept here as well as in the activity's fields. unbind
   * nulls the activity's fields first, so it needs these to remove the listeners afterwards.
   */
  private View viewOrderAgainBuy;

  private View viewOrderCancel;

  private View viewOrderPay;

  /**
   * Touches views, so it must run on the main thread. source is the root view that every id is
   * searched under.
   */
  @UiThread
  public OrderInfoActivity_ViewBinding(final OrderInfoActivity target, View source) {
    this.target = target;

    // Reused for each of the three clickable buttons. Each is found once as a plain View for the
    // listener, then cast for the typed field.
    View view;
    target.tvOrderInfoStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderInfoStatus, "field 'tvOrderInfoStatus'", TextView.class);
    target.flOrderBg = Utils.findRequiredViewAsType(source, R.id.flOrderBg, "field 'flOrderBg'", FrameLayout.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvOrderNo'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
    target.llOrderPayTimePanel = Utils.findRequiredViewAsType(source, R.id.llOrderPayTimePanel, "field 'llOrderPayTimePanel'", LinearLayout.class);
    target.tvOrderPayTime = Utils.findRequiredViewAsType(source, R.id.tvOrderPayTime, "field 'tvOrderPayTime'", TextView.class);
    target.ivOrderLesson = Utils.findRequiredViewAsType(source, R.id.ivOrderLesson, "field 'ivOrderLesson'", ImageView.class);
    target.tvOrderLessonName = Utils.findRequiredViewAsType(source, R.id.tvOrderLessonName, "field 'tvOrderLessonName'", TextView.class);
    target.tvOrderLessonPrice = Utils.findRequiredViewAsType(source, R.id.tvOrderLessonPrice, "field 'tvOrderLessonPrice'", TextView.class);
    target.tvOrderLessonOidPrice = Utils.findRequiredViewAsType(source, R.id.tvOrderLessonOidPrice, "field 'tvOrderLessonOidPrice'", TextView.class);
    target.tvOrderTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvOrderTotalPrice, "field 'tvOrderTotalPrice'", TextView.class);
    target.tvOrderBalancePrice = Utils.findRequiredViewAsType(source, R.id.tvOrderBalancePrice, "field 'tvOrderBalancePrice'", TextView.class);
    target.rlOrderTotalPanel = Utils.findRequiredViewAsType(source, R.id.rlOrderTotalPanel, "field 'rlOrderTotalPanel'", RelativeLayout.class);
    target.rlOrderBalancePanel = Utils.findRequiredViewAsType(source, R.id.rlOrderBalancePanel, "field 'rlOrderBalancePanel'", RelativeLayout.class);
    target.tvOrderPointPrice = Utils.findRequiredViewAsType(source, R.id.tvOrderPointPrice, "field 'tvOrderPointPrice'", TextView.class);
    target.rlOrderPointPanel = Utils.findRequiredViewAsType(source, R.id.rlOrderPointPanel, "field 'rlOrderPointPanel'", RelativeLayout.class);
    target.tvOrderCouponName = Utils.findRequiredViewAsType(source, R.id.tvOrderCouponName, "field 'tvOrderCouponName'", TextView.class);
    target.tvOrderCouponPrice = Utils.findRequiredViewAsType(source, R.id.tvOrderCouponPrice, "field 'tvOrderCouponPrice'", TextView.class);
    target.rlOrderCouponPanel = Utils.findRequiredViewAsType(source, R.id.rlOrderCouponPanel, "field 'rlOrderCouponPanel'", RelativeLayout.class);
    target.tvOrderPayPrice = Utils.findRequiredViewAsType(source, R.id.tvOrderPayPrice, "field 'tvOrderPayPrice'", TextView.class);
    target.llOrderTodoPanel = Utils.findRequiredViewAsType(source, R.id.llOrderTodoPanel, "field 'llOrderTodoPanel'", LinearLayout.class);
    // The description names both the field and the method, so the error for a missing view also
    // mentions the click binding.
    view = Utils.findRequiredView(source, R.id.btnOrderAgainBuy, "field 'btnOrderAgainBuy' and method 'onViewClicked'");
    target.btnOrderAgainBuy = Utils.castView(view, R.id.btnOrderAgainBuy, "field 'btnOrderAgainBuy'", Button.class);
    viewOrderAgainBuy = view;
    // A debouncing listener drops clicks that arrive before the main thread has finished the
    // current one, so a fast double tap reaches onViewClicked once. The handler receives the
    // clicked view, which lets it tell the three buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlOrderPayPanel = Utils.findRequiredViewAsType(source, R.id.rlOrderPayPanel, "field 'rlOrderPayPanel'", RelativeLayout.class);
    target.tvOrderInfoType = Utils.findRequiredViewAsType(source, R.id.tvOrderInfoType, "field 'tvOrderInfoType'", TextView.class);
    // Same pattern for the cancel button, which shares the one handler with the other two buttons.
    view = Utils.findRequiredView(source, R.id.btnOrderCancel, "field 'btnOrderCancel' and method 'onViewClicked'");
    target.btnOrderCancel = Utils.castView(view, R.id.btnOrderCancel, "field 'btnOrderCancel'", Button.class);
    viewOrderCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOrderPay, "field 'btnOrderPay' and method 'onViewClicked'");
    target.btnOrderPay = Utils.castView(view, R.id.btnOrderPay, "field 'btnOrderPay'", Button.class);
    viewOrderPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These ids use underscore names while the fields are camel case. Binding goes by id, so the
    // two need not match.
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvAddressArea = Utils.findRequiredViewAsType(source, R.id.tv_address_area, "field 'tvAddressArea'", TextView.class);
    target.addressPanel = Utils.findRequiredViewAsType(source, R.id.addressPanel, "field 'addressPanel'", LinearLayout.class);
    target.tvAddressNo = Utils.findRequiredViewAsType(source, R.id.tv_address_no, "field 'tvAddressNo'", TextView.class);
    target.tvAddressTime = Utils.findRequiredViewAsType(source, R.id.tv_address_time, "field 'tvAddressTime'", TextView.class);
    target.tvAddressCompany = Utils.findRequiredViewAsType(source, R.id.tv_address_company, "field 'tvAddressCompany'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the field can be cleared before the work. A second call then finds null
    // and throws instead of touching an already released activity.
    OrderInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the activity's references to the views. Any later use of these fields fails
    // with a NullPointerException.
    target.tvOrderInfoStatus = null;
    target.flOrderBg = null;
    target.tvOrderNo = null;
    target.tvOrderTime = null;
    target.llOrderPayTimePanel = null;
    target.tvOrderPayTime = null;
    target.ivOrderLesson = null;
    target.tvOrderLessonName = null;
    target.tvOrderLessonPrice = null;
    target.tvOrderLessonOidPrice = null;
    target.tvOrderTotalPrice = null;
    target.tvOrderBalancePrice = null;
    target.rlOrderTotalPanel = null;
    target.rlOrderBalancePanel = null;
    target.tvOrderPointPrice = null;
    target.rlOrderPointPanel = null;
    target.tvOrderCouponName = null;
    target.tvOrderCouponPrice = null;
    target.rlOrderCouponPanel = null;
    target.tvOrderPayPrice = null;
    target.llOrderTodoPanel = null;
    target.btnOrderAgainBuy = null;
    target.rlOrderPayPanel = null;
    target.tvOrderInfoType = null;
    target.btnOrderCancel = null;
    target.btnOrderPay = null;
    target.tvAddressName = null;
    target.tvAddressArea = null;
    target.addressPanel = null;
    target.tvAddressNo = null;
    target.tvAddressTime = null;
    target.tvAddressCompany = null;

    // Listeners are removed through the kept views because the activity's button fields are
    // already null by this point. The anonymous listeners capture the activity, so removing them
    // keeps the views from holding it.
    viewOrderAgainBuy.setOnClickListener(null);
    viewOrderAgainBuy = null;
    viewOrderCancel.setOnClickListener(null);
    viewOrderCancel = null;
    viewOrderPay.setOnClickListener(null);
    viewOrderPay = null;
  }
}
