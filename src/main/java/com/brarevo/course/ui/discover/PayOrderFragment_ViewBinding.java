/*
 * Connects PayOrderFragment's annotated fields and click handler to the views in an inflated
 * layout, and undoes that link on unbind. The constructor looks up each view by id and stores it
 * into the fragment's matching field; for the four clickable views it also installs a
 * DebouncingOnClickListener that forwards to onViewClicked. Those four views are kept in fields
 * here so unbind can detach their listeners later. unbind works once: it clears the target, nulls
 * every bound field and removes every click listener.
 */
package com.brarevo.course.ui.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarevo.course.R;

public class PayOrderFragment_ViewBinding implements Unbinder {
    private PayOrderFragment target;

    private View pointShowPanelView;
    private View couponPanelView;

    private View doPayView;
    private View doAddressPanelView;

    @UiThread
    public PayOrderFragment_ViewBinding(final PayOrderFragment target, View source) {
        this.target = target;

        target.ivContent = Utils.findRequiredViewAsType(source, R.id.ivContent, "field 'ivContent'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
        target.tagPrice = Utils.findRequiredViewAsType(source, R.id.tagPrice, "field 'tagPrice'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvActivityPrice, "field 'tvTotalPrice'", TextView.class);
        target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tvCouponPrice, "field 'tvCouponPrice'", TextView.class);
        target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tvPayPrice, "field 'tvPayPrice'", TextView.class);
        target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
        target.switchPoint = Utils.findRequiredViewAsType(source, R.id.cbPoint, "field 'switchPoint'", SwitchCompat.class);
        target.etSetPoint = Utils.findRequiredViewAsType(source, R.id.etSetPoint, "field 'etSetPoint'", EditText.class);
        target.tvSetPoint = Utils.findRequiredViewAsType(source, R.id.tvSetPoint, "field 'tvSetPoint'", TextView.class);

        View view;
        // pointShowPanel serves as both a bound field and a click target, so it is found once,
        // cast for the field and given the listener.
        view = Utils.findRequiredView(source, R.id.pointShowPanel, "field 'pointShowPanel' and method 'onViewClicked'");
        target.pointShowPanel = Utils.castView(view, R.id.pointShowPanel, "field 'pointShowPanel'", RelativeLayout.class);
        pointShowPanelView = view;
        // DebouncingOnClickListener ignores a further click while one is still being handled, so a
        // rapid double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.pointSetPanel = Utils.findRequiredViewAsType(source, R.id.pointSetPanel, "field 'pointSetPanel'", ConstraintLayout.class);

        view = Utils.findRequiredView(source, R.id.couponPanel, "field 'couponPanel' and method 'onViewClicked'");
        target.couponPanel = Utils.castView(view, R.id.couponPanel, "field 'couponPanel'", ConstraintLayout.class);
        couponPanelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.lessonItemPanel = Utils.findRequiredViewAsType(source, R.id.lessonItemPanel, "field 'lessonItemPanel'", LinearLayout.class);
        target.lessonHasItemPanel = Utils.findRequiredViewAsType(source, R.id.lessonHasItemPanel, "field 'lessonHasItemPanel'", LinearLayout.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
        target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
        target.tvAddressArea = Utils.findRequiredViewAsType(source, R.id.tv_address_area, "field 'tvAddressArea'", TextView.class);
        target.addressPanel = Utils.findRequiredViewAsType(source, R.id.addressPanel, "field 'addressPanel'", LinearLayout.class);
        target.tvAddressEdit = Utils.findRequiredViewAsType(source, R.id.tv_address_edit, "field 'tvAddressEdit'", TextView.class);


        // doPay and doAdddressPanel have no field in the fragment; they are looked up only to
        // attach the click handler, and kept here for unbind.
        view = Utils.findRequiredView(source, R.id.doPay, "method 'onViewClicked'");
        doPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.doAdddressPanel, "method 'onViewClicked'");
        doAddressPanelView = view;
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
        PayOrderFragment target = this.target;
        // A second unbind call throws, because target was nulled by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before the fields so the already-cleared check trips on any later
        // call.
        this.target = null;

        target.ivContent = null;
        target.tvName = null;
        target.tvPrice = null;
        target.tvOldPrice = null;
        target.tagPrice = null;
        target.tvTotalPrice = null;
        target.tvCouponPrice = null;
        target.tvPayPrice = null;
        target.tvPoint = null;
        target.switchPoint = null;
        target.etSetPoint = null;
        target.tvSetPoint = null;
        target.pointShowPanel = null;
        target.pointSetPanel = null;
        target.couponPanel = null;
        target.lessonItemPanel = null;
        target.lessonHasItemPanel = null;
        target.etRemark = null;
        target.llRemark = null;
        target.tvAddressName = null;
        target.tvAddressArea = null;
        target.addressPanel = null;
        target.tvAddressEdit = null;

        // Detaching listeners stops the anonymous classes, which capture the fragment, from
        // keeping it reachable through the views.
        pointShowPanelView.setOnClickListener(null);
        pointShowPanelView = null;
        couponPanelView.setOnClickListener(null);
        couponPanelView = null;

        doPayView.setOnClickListener(null);
        doPayView = null;
        doAddressPanelView.setOnClickListener(null);
        doAddressPanelView = null;
    }
}
