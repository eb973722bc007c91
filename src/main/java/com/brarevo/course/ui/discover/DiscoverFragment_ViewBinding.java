/*
 * Wires DiscoverFragment's search bar, grid and refresh layout from the root view, failing when
 * any of them is missing. Search bar clicks are routed to onViewClicked through a debouncing
 * listener. unbind nulls the three fields, detaches the click listener, and throws if it is called
 * a second time.
 */
package com.brarevo.course.ui.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldeto.common.widget.VpSwipeRefreshLayout;
import com.brarevo.course.R;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  /**
   * Kept so that unbind can remove the click listener after the fragment's field has been nulled.
   */
  private View llSearchView;

  @UiThread
  public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.llSearch, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    llSearchView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap opens the search screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvDiscover, "field 'mRecyclerView'", RecyclerView.class);
    target.srlDiscover = Utils.findRequiredViewAsType(source, R.id.srlDiscover, "field 'srlDiscover'", VpSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSearch = null;
    target.mRecyclerView = null;
    target.srlDiscover = null;

    // Detaching the listener drops its reference to the fragment held through the view.
    llSearchView.setOnClickListener(null);
    llSearchView = null;
  }
}
