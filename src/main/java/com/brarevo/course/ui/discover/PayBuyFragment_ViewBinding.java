/*
 * Wires PayBuyFragment's three text fields and both payment panels from an inflated view, and
 * routes clicks on either panel to onViewClicked. ButterKnife.bind in the fragment creates this
 * binding, and unbind undoes it when the view is destroyed.
 */
package com.brarevo.course.ui.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarevo.course.R;

public class PayBuyFragment_ViewBinding implements Unbinder {
  private PayBuyFragment target;

  private View viewWeChatPayPanel;

  private View viewALiPayPanel;

  @UiThread
  public PayBuyFragment_ViewBinding(final PayBuyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks the id or the view has another type, so a
    // layout mismatch fails at bind time.
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvOrderNo'", TextView.class);
    target.tvPayLessonName = Utils.findRequiredViewAsType(source, R.id.tvPayLessonName, "field 'tvPayLessonName'", TextView.class);
    target.tvPayLessonPrice = Utils.findRequiredViewAsType(source, R.id.tvPayLessonPrice, "field 'tvPayLessonPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.weChatPayPanel, "method 'onViewClicked'");
    viewWeChatPayPanel = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on a panel does not
    // send two payment requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aLiPayPanel, "method 'onViewClicked'");
    viewALiPayPanel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayBuyFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNo = null;
    target.tvPayLessonName = null;
    target.tvPayLessonPrice = null;

    // Removing the listeners stops the views from holding the fragment through their click
    // callbacks.
    viewWeChatPayPanel.setOnClickListener(null);
    viewWeChatPayPanel = null;
    viewALiPayPanel.setOnClickListener(null);
    viewALiPayPanel = null;
  }
}
