/*
 * Binds RegEmailFragment's email field and wires four clickable views to its onViewClicked,
 * keeping each one so unbind can detach it. The constructor runs on the UI thread against the
 * inflated layout; unbind reverses it and may run only once.
 */
package com.brarevo.course.ui.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarevo.course.R;

public class RegEmailFragment_ViewBinding implements Unbinder {
  private RegEmailFragment target;

  private View viewRegNext;

  private View viewRegLogin;

  private View viewRegPhone;

  private View viewHelp;

  @UiThread
  public RegEmailFragment_ViewBinding(final RegEmailFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout, and the quoted text names
    // the field or method in that error.
    target.etRegEmail = Utils.findRequiredViewAsType(source, R.id.etRegEmail, "field 'etRegEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnRegNext, "method 'onViewClicked'");
    viewRegNext = view;
    // The debouncing listener drops further clicks until the main thread re-enables it on its next
    // pass, so a quick double tap on Next sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRegLoginB, "method 'onViewClicked'");
    viewRegLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRegPhoneB, "method 'onViewClicked'");
    viewRegPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvHelp, "method 'onViewClicked'");
    viewHelp = view;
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
    RegEmailFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRegEmail = null;

    // Listeners are removed so the views no longer hold the fragment after its view is destroyed.
    viewRegNext.setOnClickListener(null);
    viewRegNext = null;
    viewRegLogin.setOnClickListener(null);
    viewRegLogin = null;
    viewRegPhone.setOnClickListener(null);
    viewRegPhone = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
  }
}
