/*
 * Wires a ForgetPasswordFragment to its inflated view. The constructor looks up both password
 * EditTexts and stores them in the fragment's fields. It then gives three views click listeners
 * that all forward to the fragment's single onViewClicked, which tells them apart by the view
 * passed in. The three clickable views are kept in fields only so that unbind can detach their
 * listeners later. Build one binding per view and call unbind once, because a second call throws.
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

/**
 * Binds the two password fields and routes the clicks of three views to onViewClicked, as
 * ForgetAuthFragment_ViewBinding does for its fragment.
 */
public class ForgetPasswordFragment_ViewBinding implements Unbinder {
    private ForgetPasswordFragment target;

    private View viewBtnForgetNext;
    private View viewTvForgetLoginB;
    private View viewTvHelp;

    @UiThread
    public ForgetPasswordFragment_ViewBinding(final ForgetPasswordFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming 'etForgetPassA' if the id is missing
        // or the view is not an EditText, so a layout mismatch shows up at bind time rather than
        // as a null later.
        target.etForgetPassA = Utils.findRequiredViewAsType(source, R.id.etForgetPassA, "field 'etForgetPassA'", EditText.class);
        target.etForgetPassB = Utils.findRequiredViewAsType(source, R.id.etForgetPassB, "field 'etForgetPassB'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btnForgetNext, "method 'onViewClicked'");
        viewBtnForgetNext = view;
        // Each listener is ButterKnife's debouncing kind, so a second tap that arrives right after
        // the first is dropped instead of calling onViewClicked twice.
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
        ForgetPasswordFragment target = this.target;
        // target doubles as the bound flag and is nulled just below, so a second unbind fails here
        // before it can touch views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etForgetPassA = null;
        target.etForgetPassB = null;

        viewBtnForgetNext.setOnClickListener(null);
        viewBtnForgetNext = null;
        viewTvForgetLoginB.setOnClickListener(null);
        viewTvForgetLoginB = null;
        viewTvHelp.setOnClickListener(null);
        viewTvHelp = null;
    }
}
