/*
 * Binds the payment-success fragment's two text views and its study button from a root view, and
 * routes the button's taps to the fragment's onViewClicked. unbind undoes every binding and may
 * run only once.
 */
package com.brarevo.course.ui.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarevo.course.R;

public class PaySuccessFragment_ViewBinding implements Unbinder {
    private PaySuccessFragment target;
    
    private View btnOrderSuccessStudyView1;
    
    @UiThread
    public PaySuccessFragment_ViewBinding(final PaySuccessFragment target, View source) {
        this.target = target;
        
        View view;
        target.tvPaySuccessName = Utils.findRequiredViewAsType(source, R.id.tvPaySuccessName, "field 'tvPaySuccessName'", TextView.class);
        target.tvPaySuccessNo = Utils.findRequiredViewAsType(source, R.id.tvPaySuccessNo, "field 'tvPaySuccessNo'", TextView.class);
        // findRequiredView throws if the id is missing, naming the field and method in its
        // message; the view is then cast to TextView for the field.
        view = Utils.findRequiredView(source, R.id.btnOrderSuccessStudy, "field 'btnOrderSuccessStudy' and method 'onViewClicked'");
        target.btnOrderSuccessStudy = Utils.castView(view, R.id.btnOrderSuccessStudy, "field 'btnOrderSuccessStudy'", TextView.class);
        
        // The binding keeps its own reference to the button so unbind can still remove the
        // listener after the fragment's field is cleared.
        btnOrderSuccessStudyView1 = view;
        // The debouncing listener drops taps that come right after another, so a burst of taps
        // calls onViewClicked once.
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
        PaySuccessFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.tvPaySuccessName = null;
        target.tvPaySuccessNo = null;
        target.btnOrderSuccessStudy = null;
        
        btnOrderSuccessStudyView1.setOnClickListener(null);
        btnOrderSuccessStudyView1 = null;
    }
}
