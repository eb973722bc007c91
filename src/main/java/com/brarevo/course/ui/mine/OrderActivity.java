/*
 * Shows the user's orders under three tabs, with the orders themselves held by an
 * OrderPresenterImpl. The selected tab index, currentTab, is passed to the presenter's
 * getOrdersByStatus, and showOrders puts the result in the adapter. onEmptyChanged swaps between
 * the list and an empty panel. The starting tab comes from the order-status extra. Orders reload
 * on pull-to-refresh, on creation, and when certain child screens return result 100. Row taps open
 * order details, while pay, rebuy and cancel buttons arrive through OnOrderActionListener.
 */
package com.brarevo.course.ui.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldeto.common.mvp.MvpContract;
import com.daldeto.common.util.DialogUtils;
import com.brarevo.course.Navigator;
import com.brarevo.course.R;
import com.brarevo.course.model.order.OrderModel;
import com.brarevo.course.ui.TrackedMvpActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class OrderActivity extends TrackedMvpActivity implements OrderContract.OrderView, OrderAdapter.OnOrderActionListener {

    /**
     * Intent extra key for the starting status: 1 or 2 pick those tabs, and anything else,
     * including a missing extra, picks tab 0.
     */
    public static String ORDER_STATUS_EXTRA = "order_status";

    @BindView(R.id.orderTabPanel)
    TabLayout orderTabPanel;
    @BindView(R.id.listOrder)
    RecyclerView listOrder;
    @BindView(R.id.llNoDataPanel)
    LinearLayout llNoDataPanel;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    private OrderAdapter orderAdapter;
    /**
     * Tab index, 0 to 2, that showOrders passes to the presenter as the status to list.
     */
    private int currentTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);

        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((OrderContract.OrderPresenter) presenter).loadOrders();
            }
        });
        // outRect is in pixels, so each row gets a fixed 16px gap above it regardless of screen
        // density.
        listOrder.setLayoutManager(new LinearLayoutManager(this));
        listOrder.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = 16;
            }
        });
        orderAdapter = new OrderAdapter(this);
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderModel item = (OrderModel) adapter.getItem(position);
                Navigator.openOrderInfo(OrderActivity.this, item.getId());
            }
        });
        orderAdapter.setListener(this);
        listOrder.setAdapter(orderAdapter);

        orderTabPanel.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Jumps back to the first row so a newly chosen tab does not open partway down.
                listOrder.scrollToPosition(0);
                // Positions 0 to 2 copy straight into currentTab; any other position leaves it
                // unchanged.
                switch (tab.getPosition()) {
                    case 0:
                        currentTab = 0;
                        break;
                    case 1:
                        currentTab = 1;
                        break;
                    case 2:
                        currentTab = 2;
                        break;
                }
                showOrders();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // For example, an extra of 1 selects tab 1, while 5 or no extra selects tab 0.
        currentTab = mapStatusToTab(getIntent().getIntExtra(ORDER_STATUS_EXTRA, 0));
        // currentTab is already 0 to 2 here, so mapping it again leaves it unchanged. If the tab
        // is not already selected, selecting it fires onTabSelected, which may find no orders
        // loaded yet, so showOrders returns early.
        orderTabPanel.getTabAt(mapStatusToTab(currentTab)).select();

        ((OrderContract.OrderPresenter) presenter).loadOrders();
    }

    private int mapStatusToTab(int orderStatus) {
        switch (orderStatus) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    @NonNull
    @Override
    public MvpContract.BasePresenter createPresenter() {
        return createOrderPresenter();
    }

    /**
     * The swipe spinner shows only for pull-to-refresh loads; other loads use only the base-class
     * indicator.
     */
    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        if (pullToRefresh) {
            refresh.setRefreshing(true);
        }
    }

    @Override
    public void hideLoading(boolean pullToRefresh) {
        super.hideLoading(pullToRefresh);
        if (pullToRefresh) {
            refresh.setRefreshing(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for result code 100 coming back from request 1002 or 1005; other returns
        // keep the current list.
        if (resultCode == 100 && (requestCode == 1002 || requestCode == 1005)) {
            ((OrderContract.OrderPresenter) presenter).loadOrders();
        }
    }

    @NonNull
    public OrderContract.OrderPresenter createOrderPresenter() {
        return new OrderPresenterImpl();
    }

    /**
     * A null list for the tab leaves the adapter's existing rows in place instead of clearing
     * them.
     */
    @Override
    public void showOrders() {
        if (((OrderContract.OrderPresenter) presenter).getOrdersByStatus(currentTab) == null) {
            return;
        }
        orderAdapter.setNewData(((OrderContract.OrderPresenter) presenter).getOrdersByStatus(currentTab));
    }

    @Override
    public void onPayClick(View view, OrderModel order) {
        // Opens payment with the order's id, subject and pay price.
        Navigator.openPayOrder(this, order.getId(), order.getSubject(), order.getPay_price());
    }

    @Override
    public void onRebuyClick(View view, OrderModel order) {
        Navigator.openPay(this, order.getLesson_id());
    }

    @Override
    public void onCancelClick(View view, OrderModel order) {
        // Cancelling goes through the presenter only after the user confirms in the dialog.
        DialogUtils.showDialog(this, "提示", "确定取消该订单吗?", "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((OrderContract.OrderPresenter) presenter).cancelOrder(order.getId());
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onEmptyChanged(boolean empty) {
        if (empty) {
            showViews(new View[]{llNoDataPanel});
            hideViews(new View[]{listOrder});
        } else {
            showViews(new View[]{listOrder});
            hideViews(new View[]{llNoDataPanel});
        }
    }
}
