/*
 * Butter Knife binding for ForgetEmailFragment. It stores the email field and wires the next,
 * login-back and help views to onViewClicked with debouncing listeners, keeping those views so
 * unbind can detach them. unbind nulls the field and the listeners, and throws if called a second
 * time.
 */
package com.brarevo.course.ui.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarevo.course.R;

public class ForgetEmailFragment_ViewBinding implements Unbinder {
    private ForgetEmailFragment target;

    /**
     * Only the email input is a fragment field; these three views are kept just for unbinding.
     */
    private View viewBtnForgetNext;
    private View viewTvForgetLoginB;
    private View viewTvHelp;

    @UiThread
    public ForgetEmailFragment_ViewBinding(final ForgetEmailFragment target, View source) {
        this.target = target;

        // Throws if the layout lacks etForgetEmail or if that view is not an EditText.
        target.etForgetEmail = Utils.findRequiredViewAsType(source, R.id.etForgetEmail, "field 'etForgetEmail'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btnForgetNext, "method 'onViewClicked'");
        viewBtnForgetNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvForgetLoginB, "method 'onViewClicked'");
        viewTvForgetLoginB = view;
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
        ForgetEmailFragment target = this.target;
        // Clearing target first marks the binding as used, so a repeat call fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etForgetEmail = null;

        // Detaching the listeners drops their references to the fragment.
        viewBtnForgetNext.setOnClickListener(null);
        viewBtnForgetNext = null;
        viewTvForgetLoginB.setOnClickListener(null);
        viewTvForgetLoginB = null;
        viewTvHelp.setOnClickListener(null);
        viewTvHelp = null;
    }
}
