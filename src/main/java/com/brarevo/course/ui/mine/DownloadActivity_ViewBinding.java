/*
 * Connects DownloadActivity's four view fields to views found by id in the given source view and
 * clears them again in unbind. Each lookup uses findRequiredViewAsType, which throws if the id is
 * absent or the view has another type, naming the field in the message.
 */
package com.brarevo.course.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarevo.course.R;

public class DownloadActivity_ViewBinding implements Unbinder {
  /**
   * target is kept only so unbind can reach the fields; it becomes null after the first unbind.
   */
  private DownloadActivity target;

  @UiThread
  public DownloadActivity_ViewBinding(DownloadActivity target, View source) {
    this.target = target;

    target.tvRomSize = Utils.findRequiredViewAsType(source, R.id.tvRomSize, "field 'tvRomSize'", TextView.class);
    target.rvDown = Utils.findRequiredViewAsType(source, R.id.rvDown, "field 'rvDown'", RecyclerView.class);
    target.fileProgress = Utils.findRequiredViewAsType(source, R.id.fileProgress, "field 'fileProgress'", ProgressBar.class);
    target.infoPanel = Utils.findRequiredViewAsType(source, R.id.infoPanel, "field 'infoPanel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRomSize = null;
    target.rvDown = null;
    target.fileProgress = null;
    target.infoPanel = null;
  }
}
