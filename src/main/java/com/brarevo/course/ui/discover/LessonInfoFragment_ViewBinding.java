/*
 * Connects LessonInfoFragment's view fields to views found by id in an inflated layout, and routes
 * like-button clicks to its onViewClicked. The constructor fills every field at once, failing if a
 * required view is missing or has the wrong type. unbind undoes all of this, clearing the fields
 * and the click listener.
 */
package com.brarevo.course.ui.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarevo.course.R;

public class LessonInfoFragment_ViewBinding implements Unbinder {
  private LessonInfoFragment target;

  /**
   * Kept so that unbind can detach the listener set on this view.
   */
  private View ibLikeView;

  @UiThread
  public LessonInfoFragment_ViewBinding(final LessonInfoFragment target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvJoin = Utils.findRequiredViewAsType(source, R.id.tvJoin, "field 'tvJoin'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tvLike, "field 'tvLike'", TextView.class);
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wvContent, "field 'wvContent'", WebView.class);
    view = Utils.findRequiredView(source, R.id.ibLike, "field 'ibLike' and method 'onViewClicked'");
    target.ibLike = Utils.castView(view, R.id.ibLike, "field 'ibLike'", ImageButton.class);
    ibLikeView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not toggle the
    // like twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonInfoFragment target = this.target;
    // Throws on a second call, so each binding can be unbound once only; the fragment calls this
    // from onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its view is destroyed.
    target.tvName = null;
    target.tvJoin = null;
    target.tvLike = null;
    target.wvContent = null;
    target.ibLike = null;

    ibLikeView.setOnClickListener(null);
    ibLikeView = null;
  }
}
