/*
 * Connects UserInfoFragment's nine view fields to the views in its inflated layout and forwards
 * clicks on the address panel to the fragment's onViewClicked. unbind reverses both steps and may
 * run only once per binding.
 */
package com.brarevo.course.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarevo.course.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null at the start of unbind, which is how a second call is detected and refused.
   */
  private UserInfoFragment target;

  private View viewAddressPanel;

  @UiThread
  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has another type,
    // so the layout must hold all nine.
    target.ivBgHeadImg = Utils.findRequiredViewAsType(source, R.id.ivBgHeadImg, "field 'ivBgHeadImg'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.clPhonePanel = Utils.findRequiredViewAsType(source, R.id.clPhonePanel, "field 'clPhonePanel'", ConstraintLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.clEmailPanel = Utils.findRequiredViewAsType(source, R.id.clEmailPanel, "field 'clEmailPanel'", ConstraintLayout.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tvGrade, "field 'tvGrade'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'tvGender'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addressPanel, "method 'onViewClicked'");
    viewAddressPanel = view;
    // The click is debounced and calls the fragment's no-argument onViewClicked, so the clicked
    // view is not passed on.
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
    UserInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBgHeadImg = null;
    target.tvName = null;
    target.clPhonePanel = null;
    target.tvPhone = null;
    target.clEmailPanel = null;
    target.tvEmail = null;
    target.tvCity = null;
    target.tvGrade = null;
    target.tvGender = null;

    // The listener is removed so the panel stops referring to the fragment once unbound.
    viewAddressPanel.setOnClickListener(null);
    viewAddressPanel = null;
  }
}
