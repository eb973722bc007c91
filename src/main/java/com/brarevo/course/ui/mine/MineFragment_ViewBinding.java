/*
 * Connects MineFragment to its inflated layout. The constructor looks up each required view,
 * stores the typed ones in the fragment's fields, and gives ten clickable views a debouncing
 * listener that forwards to onViewClicked. Those clickable views are kept in local fields only so
 * unbind can later remove their listeners. unbind must run once per binding: it nulls the
 * fragment's view fields and detaches every listener, and a second call throws.
 */
package com.brarevo.course.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarevo.course.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private MineFragment target;

  /**
   * These view fields exist only so unbind can remove the listener from each clickable view and
   * drop the reference.
   */
  private View viewIvHIR;

  private View viewClMineIntegral;

  private View viewClMineCode;

  private View viewClOrder;

  private View viewClStudy;

  private View viewClAbout;

  private View viewClDown;

  private View viewClVocabulary;

  private View viewIbAppShare;

  private View viewClLogout;

  /**
   * Must run on the UI thread. Each findRequired lookup throws if the id is missing from the
   * layout or the view has the wrong type, so a layout change that removes one of these ids fails
   * here rather than later with a null field.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.tvUserNick = Utils.findRequiredViewAsType(source, R.id.tvUserNick, "field 'tvUserNick'", TextView.class);
    // ivHIR is both a field and a click target, so it is found once, cast for the field, and then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.ivHIR, "field 'ivHIR' and method 'onViewClicked'");
    target.ivHIR = Utils.castView(view, R.id.ivHIR, "field 'ivHIR'", CircleImageView.class);
    viewIvHIR = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding to onViewClicked,
    // so a double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mineIntegral = Utils.findRequiredViewAsType(source, R.id.mineIntegral, "field 'mineIntegral'", TextView.class);
    target.mineCode = Utils.findRequiredViewAsType(source, R.id.mineCode, "field 'mineCode'", TextView.class);
    target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", Toolbar.class);
    target.tvOrderPayCount = Utils.findRequiredViewAsType(source, R.id.tvOrderPayCount, "field 'tvOrderPayCount'", TextView.class);
    // The remaining views are click targets only: no field is set on the fragment, and the
    // reference is kept just for unbind.
    view = Utils.findRequiredView(source, R.id.clMineIntegral, "method 'onViewClicked'");
    viewClMineIntegral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clMineCode, "method 'onViewClicked'");
    viewClMineCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clStudy, "method 'onViewClicked'");
    viewClStudy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clVocabulary, "method 'onViewClicked'");
    viewClVocabulary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clDown, "method 'onViewClicked'");
    viewClDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clOrder, "method 'onViewClicked'");
    viewClOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clAbout, "method 'onViewClicked'");
    viewClAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibAppShare, "method 'onViewClicked'");
    viewIbAppShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clLogout, "method 'onViewClicked'");
    viewClLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the target first so any second call fails fast with IllegalStateException. It then
   * nulls the fragment's view fields, so code that runs after onDestroyView must not touch them.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserNick = null;
    target.ivHIR = null;
    target.mineIntegral = null;
    target.mineCode = null;
    target.myToolbar = null;
    target.tvOrderPayCount = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // fragment through onViewClicked.
    viewIvHIR.setOnClickListener(null);
    viewIvHIR = null;
    viewClMineIntegral.setOnClickListener(null);
    viewClMineIntegral = null;
    viewClMineCode.setOnClickListener(null);
    viewClMineCode = null;
    viewClStudy.setOnClickListener(null);
    viewClStudy = null;
    viewClVocabulary.setOnClickListener(null);
    viewClVocabulary = null;
    viewClDown.setOnClickListener(null);
    viewClDown = null;
    viewClOrder.setOnClickListener(null);
    viewClOrder = null;
    viewClAbout.setOnClickListener(null);
    viewClAbout = null;
    viewIbAppShare.setOnClickListener(null);
    viewIbAppShare = null;
    viewClLogout.setOnClickListener(null);
    viewClLogout = null;
  }
}
