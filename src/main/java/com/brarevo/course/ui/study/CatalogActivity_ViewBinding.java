/*
 * Connects CatalogActivity's two bound view fields to views in the given layout, and clears them
 * again on unbind.
 */
package com.brarevo.course.ui.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarevo.course.R;

public class CatalogActivity_ViewBinding implements Unbinder {
  private CatalogActivity target;

  @UiThread
  public CatalogActivity_ViewBinding(CatalogActivity target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from the layout or the view has a different
    // type, it fails with an error naming the field.
    target.rlCatalog = Utils.findRequiredViewAsType(source, R.id.rlCatalog, "field 'rlCatalog'", RecyclerView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CatalogActivity target = this.target;
    // Clearing target first makes a second unbind throw, rather than quietly running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCatalog = null;
    target.tvTag = null;
  }
}
