/*
 * Binds both password fields of RegPasswordFragment and routes three clickable views to its
 * onViewClicked, keeping each view so unbind can detach its listener. unbind runs once and clears
 * the fragment's fields and listeners.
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

public class RegPasswordFragment_ViewBinding implements Unbinder {
  private RegPasswordFragment target;

  private View viewRegNext;

  private View viewRegLogin;

  private View viewHelp;

  @UiThread
  public RegPasswordFragment_ViewBinding(final RegPasswordFragment target, View source) {
    this.target = target;

    View view;
    // Lookups throw if an id is missing from the inflated layout, naming the field or method from
    // the quoted text.
    target.etRegPassA = Utils.findRequiredViewAsType(source, R.id.etRegPassA, "field 'etRegPassA'", EditText.class);
    target.etRegPassB = Utils.findRequiredViewAsType(source, R.id.etRegPassB, "field 'etRegPassB'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnRegNext, "method 'onViewClicked'");
    viewRegNext = view;
    // Debouncing drops clicks that arrive before the main thread re-enables the shared listener,
    // so one tap on Next yields one register call.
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
    RegPasswordFragment target = this.target;
    // Calling unbind after it has already run throws rather than touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRegPassA = null;
    target.etRegPassB = null;

    // Detaching the listeners lets the views stop referencing the fragment once its view is gone.
    viewRegNext.setOnClickListener(null);
    viewRegNext = null;
    viewRegLogin.setOnClickListener(null);
    viewRegLogin = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
  }
}
