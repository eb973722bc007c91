/*
 * Binds the about screen's version text and the TextView with id about_e from the inflated layout
 * into the activity's fields, and unbind() sets both back to null. The constructor must run after
 * the layout is set, because each required lookup fails when its id is missing.
 */
package com.brarevo.course.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarevo.course.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.aboutE = Utils.findRequiredViewAsType(source, R.id.about_e, "field 'aboutE'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // The first unbind nulls target, so a second call on the same binding object throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.aboutE = null;
  }
}
