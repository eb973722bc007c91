/*
 * Wires UserEditFragment's profile fields to the views in its layout and sends clicks on the five
 * views clImg, clCity, clGrade, clGender and btnSaveUser to the fragment's onViewClicked. Because
 * one method serves all five, onViewClicked receives the clicked view and must tell them apart by
 * it. unbind clears the fields and listeners and may run only once per binding.
 */
package com.brarevo.course.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarevo.course.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserEditFragment_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so a second unbind finds null and throws.
   */
  private UserEditFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View viewClImg;

  private View viewClCity;

  private View viewClGrade;

  private View viewClGender;

  private View viewBtnSaveUser;

  @UiThread
  public UserEditFragment_ViewBinding(final UserEditFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is missing from source or the view has another
    // type, so the layout must contain all of them.
    target.ivBgHeadImg = Utils.findRequiredViewAsType(source, R.id.ivBgHeadImg, "field 'ivBgHeadImg'", CircleImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tvGrade, "field 'tvGrade'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'tvGender'", TextView.class);
    // The local view is reused for each clickable lookup; each result is also saved in its own
    // field before its listener is set.
    view = Utils.findRequiredView(source, R.id.clImg, "method 'onViewClicked'");
    viewClImg = view;
    // The debouncing listener drops a tap that comes right after one it has just handled, so a
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clCity, "method 'onViewClicked'");
    viewClCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clGrade, "method 'onViewClicked'");
    viewClGrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clGender, "method 'onViewClicked'");
    viewClGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSaveUser, "method 'onViewClicked'");
    viewBtnSaveUser = view;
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
    UserEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBgHeadImg = null;
    target.etName = null;
    target.etPhone = null;
    target.etEmail = null;
    target.tvCity = null;
    target.tvGrade = null;
    target.tvGender = null;

    // Removing the listeners ends their references to target, so the views no longer keep the
    // fragment reachable.
    viewClImg.setOnClickListener(null);
    viewClImg = null;
    viewClCity.setOnClickListener(null);
    viewClCity = null;
    viewClGrade.setOnClickListener(null);
    viewClGrade = null;
    viewClGender.setOnClickListener(null);
    viewClGender = null;
    viewBtnSaveUser.setOnClickListener(null);
    viewBtnSaveUser = null;
  }
}
