/*
 * Wires RegPhoneFragment's number field, code label and five clickable views to its onViewClicked,
 * keeping each clickable view so unbind can detach it. The code label is both a bound field and a
 * click target, so it is looked up once and then cast. unbind runs once and clears everything.
 */
package com.brarevo.course.ui.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarevo.course.R;

public class RegPhoneFragment_ViewBinding implements Unbinder {
  private RegPhoneFragment target;

  private View viewPhoneCode;

  private View viewRegNext;

  private View viewRegLogin;

  private View viewRegMail;

  private View viewHelp;

  @UiThread
  public RegPhoneFragment_ViewBinding(final RegPhoneFragment target, View source) {
    this.target = target;

    View view;
    target.etRegPhone = Utils.findRequiredViewAsType(source, R.id.etRegPhone, "field 'etRegPhone'", EditText.class);
    // One lookup serves both uses: castView checks that the found view is a TextView before
    // assigning the field, and the same view then gets the listener.
    view = Utils.findRequiredView(source, R.id.tvRegPhoneCode, "field 'tvRegPhoneCode' and method 'onViewClicked'");
    target.tvRegPhoneCode = Utils.castView(view, R.id.tvRegPhoneCode, "field 'tvRegPhoneCode'", TextView.class);
    viewPhoneCode = view;
    // Debouncing ignores clicks until the main thread re-enables the listener, so a fast double
    // tap opens one picker or sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRegNext, "method 'onViewClicked'");
    viewRegNext = view;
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
    view = Utils.findRequiredView(source, R.id.tvRegMailB, "method 'onViewClicked'");
    viewRegMail = view;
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
    RegPhoneFragment target = this.target;
    // A repeated unbind throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRegPhone = null;
    // Fields are nulled before the listeners are removed; both steps are needed so the fragment
    // keeps no destroyed views and the views keep no fragment.
    target.tvRegPhoneCode = null;

    viewPhoneCode.setOnClickListener(null);
    viewPhoneCode = null;
    viewRegNext.setOnClickListener(null);
    viewRegNext = null;
    viewRegLogin.setOnClickListener(null);
    viewRegLogin = null;
    viewRegMail.setOnClickListener(null);
    viewRegMail = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
  }
}
