/*
 * Butter Knife binding for ForgetAuthFragment. The constructor finds the four annotated views in
 * the inflated layout, stores them in the fragment's fields, and routes clicks on the resend, next
 * and help views to onViewClicked through debouncing listeners. ButterKnife.bind in onCreateView
 * creates it, and onDestroyView calls unbind, which clears those fields and listeners and may run
 * only once.
 */
package com.brarevo.course.ui.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarevo.course.R;

public class ForgetAuthFragment_ViewBinding implements Unbinder {
    private ForgetAuthFragment target;

    /**
     * The clicked views are kept here so unbind can detach their listeners. The next and help
     * views have no field in the fragment.
     */
    private View viewBtnForgetGetCode;
    private View viewBtnForgetNext;
    private View viewTvHelp;

    @UiThread
    public ForgetAuthFragment_ViewBinding(final ForgetAuthFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout or has another type; the quoted text names
        // the field in the message.
        target.etForgetAuth = Utils.findRequiredViewAsType(source, R.id.etForgetAuth, "field 'etForgetAuth'", EditText.class);
        target.tvForgetNo = Utils.findRequiredViewAsType(source, R.id.tvForgetNo, "field 'tvForgetNo'", TextView.class);
        // The resend button is both a field and a click target, so it is looked up once and cast
        // separately.
        view = Utils.findRequiredView(source, R.id.btnForgetGetCode, "field 'btnForgetGetCode' and method 'onViewClicked'");
        target.btnForgetGetCode = Utils.castView(view, R.id.btnForgetGetCode, "field 'btnForgetGetCode'", Button.class);
        viewBtnForgetGetCode = view;
        // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvForgetHint = Utils.findRequiredViewAsType(source, R.id.tvForgetHint, "field 'tvForgetHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnForgetNext, "method 'onViewClicked'");
        viewBtnForgetNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvHelp, "method 'onViewClicked'");
        viewTvHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetAuthFragment target = this.target;
        // A second unbind throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etForgetAuth = null;
        target.tvForgetNo = null;
        target.btnForgetGetCode = null;
        target.tvForgetHint = null;

        // Removing the listeners stops the views from holding on to the fragment.
        viewBtnForgetGetCode.setOnClickListener(null);
        viewBtnForgetGetCode = null;
        viewBtnForgetNext.setOnClickListener(null);
        viewBtnForgetNext = null;
        viewTvHelp.setOnClickListener(null);
        viewTvHelp = null;
    }
}
