/*
 * Connects IntegralActivity's three view fields to views found by id and attaches click handlers
 * to the help text and the take button. Both handlers call onViewClicked with the clicked view,
 * which switches on its id. The two clickable views are kept so unbind can detach their listeners
 * along with the cleared fields.
 */
package com.brarevo.course.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarevo.course.R;

public class IntegralActivity_ViewBinding implements Unbinder {
  private IntegralActivity target;

  /**
   * helpView and takeView are held only so unbind can remove the listeners attached here.
   */
  private View helpView;

  private View takeView;

  @UiThread
  public IntegralActivity_ViewBinding(final IntegralActivity target, View source) {
    this.target = target;

    View view;
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tvIntegral, "field 'tvIntegral'", TextView.class);
    target.rvIntegral = Utils.findRequiredViewAsType(source, R.id.rvIntegral, "field 'rvIntegral'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    // The description names the method, so a missing view fails with a message pointing at
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tvIntegralHelp, "method 'onViewClicked'");
    helpView = view;
    // DebouncingOnClickListener lets a click pass only once the previous one has settled, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnIntegralTake, "method 'onViewClicked'");
    takeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralActivity target = this.target;
    // Unbinding twice throws here, before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIntegral = null;
    target.rvIntegral = null;
    target.refresh = null;

    // Clearing the listeners removes the views' references to the anonymous handlers, which hold
    // the activity.
    helpView.setOnClickListener(null);
    helpView = null;
    takeView.setOnClickListener(null);
    takeView = null;
  }
}
