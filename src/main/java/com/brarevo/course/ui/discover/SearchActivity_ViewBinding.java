/*
 * Assigns the search screen's list and swipe-refresh layout from a root view by id, failing if
 * either is absent, and clears both again on unbind.
 */
package com.brarevo.course.ui.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarevo.course.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;
    
    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;
        
        target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rlSearch, "field 'rlSearch'", RecyclerView.class);
        target.srlSearch = Utils.findRequiredViewAsType(source, R.id.srlSearch, "field 'srlSearch'", SwipeRefreshLayout.class);
    }
    
    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // Unbinding twice throws, because target is set to null before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.rlSearch = null;
        target.srlSearch = null;
    }
}
