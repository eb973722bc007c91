/*
 * Wires the login button in NoStudyFragment's layout to its onViewClicked method, and removes that
 * listener on unbind.
 */
package com.brarevo.course.ui.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarevo.course.R;

public class NoStudyFragment_ViewBinding implements Unbinder {
  private NoStudyFragment target;

  /**
   * Held only so unbind can detach the click listener from the button.
   */
  private View loginButton;

  @UiThread
  public NoStudyFragment_ViewBinding(final NoStudyFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnToLogin, "method 'onViewClicked'");
    loginButton = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so one tap
    // cannot start login twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoStudyFragment target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    loginButton.setOnClickListener(null);
    loginButton = null;
  }
}
