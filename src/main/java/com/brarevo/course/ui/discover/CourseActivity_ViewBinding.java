/*
 * Binds the course web view from the inflated layout into CourseActivity.cwvCourse, failing if the
 * view is missing or has another type, and nulls that field on unbind.
 */
package com.brarevo.course.ui.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarevo.course.R;
import com.brarevo.course.core.widget.CineWebView;

public class CourseActivity_ViewBinding implements Unbinder {
  private CourseActivity target;

  @UiThread
  public CourseActivity_ViewBinding(CourseActivity target, View source) {
    this.target = target;

    target.cwvCourse = Utils.findRequiredViewAsType(source, R.id.cwv_course, "field 'cwvCourse'", CineWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cwvCourse = null;
  }
}
