/*
 * Binds the download list into the activity's field and sends clicks on the start and pause
 * buttons to onViewClicked through debouncing listeners, so a rapid repeat tap is dropped.
 * unbind() clears the field, detaches both listeners and drops the view references. Every lookup
 * is required, so a layout lacking any of these ids makes the constructor throw.
 */
package com.brarevo.course.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarevo.course.R;

public class DownLessonActivity_ViewBinding implements Unbinder {
  private DownLessonActivity target;

  /**
   * Kept so that unbind can remove this button's listener.
   */
  private View viewBtnStart;

  private View viewBtnPause;

  @UiThread
  public DownLessonActivity_ViewBinding(final DownLessonActivity target, View source) {
    this.target = target;

    View view;
    target.rvDownLesson = Utils.findRequiredViewAsType(source, R.id.rvDownLesson, "field 'rvDownLesson'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnStart, "method 'onViewClicked'");
    viewBtnStart = view;
    // Both buttons route to the same method, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPause, "method 'onViewClicked'");
    viewBtnPause = view;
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
    DownLessonActivity target = this.target;
    // A repeated unbind throws here, before it reaches the button fields, which the first call
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDownLesson = null;

    viewBtnStart.setOnClickListener(null);
    viewBtnStart = null;
    viewBtnPause.setOnClickListener(null);
    viewBtnPause = null;
  }
}
