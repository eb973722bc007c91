// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served on Maven Central): a small working
// replacement with only the members this app calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.IExpandable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items: one row layout, bound by convert(); an optional
 * header row (all header views stacked) before the items; a load-more row after them once a
 * RequestLoadMoreListener is set; item, long and child clicks; expandable items.
 * Positions given to the listeners, getItem and the data methods are indexes into the data.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER_VIEW = 0x111;
    private static final int LOAD_MORE_VIEW = 0x222;
    private static final int LOAD_IDLE = 0, LOAD_RUNNING = 1, LOAD_END = 2, LOAD_FAIL = 3;

    protected Context mContext;
    protected List<T> mData;
    private final int layoutResId;
    private LinearLayout headerLayout;
    private RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    OnItemChildClickListener onItemChildClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private int loadMoreStatus = LOAD_IDLE;
    private SpanSizeLookup spanSizeLookup;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.layoutResId = layoutResId;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    /**
     * The list itself is kept (not copied); expand and collapse change it.
     */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        loadMoreStatus = LOAD_IDLE;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyItemRangeInserted(mData.size() - newData.size() + getHeaderLayoutCount(), newData.size());
    }

    public void setData(int index, T data) {
        mData.set(index, data);
        notifyItemChanged(index + getHeaderLayoutCount());
    }

    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position + getHeaderLayoutCount());
        notifyItemRangeChanged(position + getHeaderLayoutCount(), mData.size() - position);
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * Returns null for a position outside the data.
     */
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header);
        if (headerLayout.getChildCount() == 1) notifyItemInserted(0);
    }

    int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    /**
     * Spans of the item rows in a GridLayoutManager; the header and load-more rows take a full row.
     */
    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    /**
     * When the load-more row after the items is shown, the listener is asked for more; then
     * loadMoreComplete() (more may follow), loadMoreEnd() (nothing more) or loadMoreFail() (a tap
     * on the row asks again) must be called.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        this.recyclerView = recyclerView;
        loadMoreStatus = LOAD_IDLE;
    }

    public void loadMoreComplete() {
        setLoadMoreStatus(LOAD_IDLE);
    }

    public void loadMoreEnd() {
        setLoadMoreStatus(LOAD_END);
    }

    public void loadMoreFail() {
        setLoadMoreStatus(LOAD_FAIL);
    }

    private void setLoadMoreStatus(int status) {
        if (getLoadMoreViewCount() == 0) return;
        loadMoreStatus = status;
        notifyItemChanged(getItemCount() - 1);
    }

    private int getLoadMoreViewCount() {
        return loadMoreListener == null || mData.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int index = position - getHeaderLayoutCount();
        if (index < 0) return HEADER_VIEW;
        return index < mData.size() ? getDefItemViewType(index) : LOAD_MORE_VIEW;
    }

    protected int getDefItemViewType(int index) {
        return 0;
    }

    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == HEADER_VIEW) {
            view = headerLayout;
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        } else if (viewType == LOAD_MORE_VIEW) {
            // In this stub the load-more row is a plain TextView whose text is fixed below, unlike
            // the library, which inflates a replaceable LoadMoreView layout with its own loading,
            // fail and end views.
            TextView text = new TextView(mContext);
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, 30, 0, 30);
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadMoreStatus == LOAD_FAIL) loadMoreComplete(); // bound again, it asks again
                }
            });
            view = text;
        } else {
            view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        }
        final K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        if (viewType != HEADER_VIEW && viewType != LOAD_MORE_VIEW) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(BaseQuickAdapter.this, v, holder.getLayoutPosition() - getHeaderLayoutCount());
                    }
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return onItemLongClickListener != null
                            && onItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, holder.getLayoutPosition() - getHeaderLayoutCount());
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == HEADER_VIEW) return;
        if (viewType == LOAD_MORE_VIEW) {
            if (loadMoreStatus == LOAD_IDLE) {
                loadMoreStatus = LOAD_RUNNING;
                final RequestLoadMoreListener listener = loadMoreListener;
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadMoreRequested();
                    }
                });
            }
            ((TextView) holder.itemView).setText(loadMoreStatus == LOAD_END ? "没有更多了"
                    : loadMoreStatus == LOAD_FAIL ? "加载失败，点击重试" : "加载中...");
            return;
        }
        convert(holder, getItem(position - getHeaderLayoutCount()));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    if (viewType == HEADER_VIEW || viewType == LOAD_MORE_VIEW) return grid.getSpanCount();
                    return spanSizeLookup == null ? 1 : spanSizeLookup.getSpanSize(grid, position - getHeaderLayoutCount());
                }
            });
        }
    }

    private IExpandable getExpandableItem(int index) {
        T item = getItem(index);
        return item instanceof IExpandable ? (IExpandable) item : null;
    }

    @SuppressWarnings("unchecked")
    private int expandAt(int index) {
        IExpandable expandable = getExpandableItem(index);
        if (expandable == null || expandable.isExpanded()) return -1;
        expandable.setExpanded(true);
        List<T> subItems = expandable.getSubItems();
        if (subItems == null) return 0;
        // The sub items go in one level only, so a sub item already marked expanded does not bring
        // its own sub items here. The library's expand also inserts those nested sub items.
        mData.addAll(index + 1, subItems);
        return subItems.size();
    }

    /**
     * Inserts the sub items of the expandable item at this adapter position after it.
     * Returns how many were inserted.
     */
    public int expand(int position) {
        int index = position - getHeaderLayoutCount();
        int count = expandAt(index);
        if (count < 0) return 0;
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, count);
        return count;
    }

    /**
     * Takes the sub items of the expandable item at this adapter position out of the list.
     * Returns how many were removed.
     */
    @SuppressWarnings("unchecked")
    public int collapse(int position) {
        IExpandable expandable = getExpandableItem(position - getHeaderLayoutCount());
        if (expandable == null || !expandable.isExpanded()) return 0;
        expandable.setExpanded(false);
        int size = mData.size();
        // removeAll takes out every element equal to any sub item, wherever it sits in the data,
        // and leaves the children of expanded sub items in place. The library instead removes the
        // rows that follow the item, nested ones included. Because count can include elements from
        // elsewhere, the range notified below can differ from the rows that were actually removed.
        if (expandable.getSubItems() != null) mData.removeAll(expandable.getSubItems());
        int count = size - mData.size();
        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, count);
        return count;
    }

    public void expandAll() {
        // Going from the end expands only the items present when the call starts, one level deep,
        // because inserted sub items land after the index already passed. The library's expandAll
        // also expands nested sub items.
        for (int i = mData.size() - 1; i >= 0; i--) {
            expandAt(i);
        }
        notifyDataSetChanged();
    }

    /**
     * The data index of the nearest item before this one with a lower level (the item's own index
     * for a level-0 item), or -1.
     */
    public int getParentPosition(T item) {
        int position = mData.indexOf(item);
        if (position == -1) return -1;
        int level = item instanceof IExpandable ? ((IExpandable) item).getLevel() : Integer.MAX_VALUE;
        if (level == 0) return position;
        for (int i = position; i >= 0; i--) {
            T temp = mData.get(i);
            if (temp instanceof IExpandable && ((IExpandable) temp).getLevel() < level) return i;
        }
        return -1;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }
}
