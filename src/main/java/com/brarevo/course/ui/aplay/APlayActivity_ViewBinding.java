/*
 * Connects an APlayActivity to its layout. The constructor looks up nine required views in the
 * source view by id, casts each one to its declared type and stores it on the activity. It then
 * gives the again button a debouncing click listener that forwards to the activity's
 * onViewClicked. unbind reverses this a single time: it clears the activity fields and the
 * listener, and a second call throws.
 */
package com.brarevo.course.ui.aplay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldeto.aplayer.APlayerController;
import com.daldeto.aplayer.APlayerView;
import com.brarevo.course.R;

public class APlayActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind. Null afterwards marks the binding as cleared, which is how a
     * repeated unbind is detected.
     */
    private APlayActivity target;

    /**
     * Kept only so unbind can detach the click listener, because the button is not stored on the
     * activity.
     */
    private View viewBtnAgain;

    @UiThread
    public APlayActivity_ViewBinding(final APlayActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with a message that names the quoted field when the id is absent from
        // source or the view has another type, so a layout change shows up here at bind time.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.apvVideo = Utils.findRequiredViewAsType(source, R.id.apv_video, "field 'apvVideo'", APlayerView.class);
        target.tvUserId1 = Utils.findRequiredViewAsType(source, R.id.tvUserId1, "field 'tvUserId1'", TextView.class);
        target.tvUserId2 = Utils.findRequiredViewAsType(source, R.id.tvUserId2, "field 'tvUserId2'", TextView.class);
        target.apvController = Utils.findRequiredViewAsType(source, R.id.apv_controller, "field 'apvController'", APlayerController.class);
        target.netErrorPanel = Utils.findRequiredViewAsType(source, R.id.netErrorPanel, "field 'netErrorPanel'", LinearLayout.class);
        target.apvSpeedHint = Utils.findRequiredViewAsType(source, R.id.apv_speed_hint, "field 'apvSpeedHint'", TextView.class);
        target.apvSpeed = Utils.findRequiredViewAsType(source, R.id.apv_speed, "field 'apvSpeed'", RadioGroup.class);
        target.rvMedia = Utils.findRequiredViewAsType(source, R.id.rvMedia, "field 'rvMedia'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btnAgain, "method 'onViewClicked'");
        this.viewBtnAgain = view;
        // Clicks that come too soon after an earlier one are dropped, so a quick double tap calls
        // onViewClicked once.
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
        APlayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind call fails at the check above.
        this.target = null;

        target.toolbar = null;
        target.apvVideo = null;
        target.tvUserId1 = null;
        target.tvUserId2 = null;
        target.apvController = null;
        target.netErrorPanel = null;
        target.apvSpeedHint = null;
        target.apvSpeed = null;
        target.rvMedia = null;

        // The anonymous listener captures the activity, so detaching it stops the button from
        // keeping the activity reachable.
        viewBtnAgain.setOnClickListener(null);
        viewBtnAgain = null;
    }
}
