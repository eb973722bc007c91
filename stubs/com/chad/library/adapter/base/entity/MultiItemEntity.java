// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served on Maven Central): a small working
// replacement with only the members this app calls.
package com.chad.library.adapter.base.entity;

/**
 * An item of a BaseMultiItemQuickAdapter; its type picks the row layout.
 */
public interface MultiItemEntity {
    int getItemType();
}
