/*
 * Sets StudyWebActivity's webStudy field from the view with that id under the source view, and
 * clears it on unbind.
 */
package com.brarevo.course.ui.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarevo.course.R;

public class StudyWebActivity_ViewBinding implements Unbinder {
  private StudyWebActivity target;

  @UiThread
  public StudyWebActivity_ViewBinding(StudyWebActivity target, View source) {
    this.target = target;

    target.webStudy = Utils.findRequiredViewAsType(source, R.id.webStudy, "field 'webStudy'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyWebActivity target = this.target;
    // A second unbind throws, so each binding is cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webStudy = null;
  }
}
