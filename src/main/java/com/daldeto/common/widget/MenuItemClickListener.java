package com.daldeto.common.widget;

import android.view.MenuItem;

/**
 * A menu item's click listener whose handler is onMenuClick.
 */
public abstract class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Whatever onMenuClick returns goes back to the menu; true marks the click as handled.
        return onMenuClick(item);
    }

    public abstract boolean onMenuClick(MenuItem item);
}
