// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served on Maven Central): a small working
// replacement with only the members this app calls.
package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * An item whose sub items BaseQuickAdapter.expand/collapse insert after it or take out again.
 * getLevel() is 0 for a top-level group; getParentPosition looks for a lower level.
 */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
