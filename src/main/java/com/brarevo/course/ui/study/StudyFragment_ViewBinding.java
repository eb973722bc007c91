/*
 * Looks up StudyFragment's web view, refresh layout, toolbar and toolbar title in the given
 * layout, and nulls all four on unbind.
 */
package com.brarevo.course.ui.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarevo.course.R;
import com.brarevo.course.core.widget.CineWebView;

public class StudyFragment_ViewBinding implements Unbinder {
  private StudyFragment target;

  @UiThread
  public StudyFragment_ViewBinding(StudyFragment target, View source) {
    this.target = target;

    // Every lookup is required: a missing id, or a view of a different type, fails with an error
    // naming the field.
    target.wvStudy = Utils.findRequiredViewAsType(source, R.id.wvStudy, "field 'wvStudy'", CineWebView.class);
    target.srStudy = Utils.findRequiredViewAsType(source, R.id.srStudy, "field 'srStudy'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this the fragment's view fields are null, which its null checks on wvStudy and srStudy
    // allow for.
    this.target = null;

    target.wvStudy = null;
    target.srStudy = null;
    target.toolbar = null;
    target.toolbarTitle = null;
  }
}
