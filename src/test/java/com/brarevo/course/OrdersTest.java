/*
 * Checks the order list, an order's details and the points screen reached from the Mine tab, using
 * the sign-in, navigation, row and toast helpers imported from BuyingTest. Orders are created
 * straight through the course API, one is marked paid on the server, and the screens are then
 * driven by taps and dialog confirms. For the points history the API client is pointed at a closed
 * local port and back by clearing its singleton, so that failed loads and their retries can be
 * seen. A finally block restores the real server address whatever fails.
 */
package com.brarevo.course;

import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brarevo.course.core.utils.RequestParams;
import com.brarevo.course.ui.discover.PayActivity;
import com.brarevo.course.ui.home.WebActivity;
import com.brarevo.course.ui.mine.IntegralActivity;
import com.brarevo.course.ui.mine.OrderActivity;
import com.brarevo.course.ui.mine.OrderInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.ServerSocket;

import static com.brarevo.course.BuyingTest.*;
import static org.junit.Assert.assertEquals;

/** Jobs 17-19: orders, an order's details and points, from the Mine tab against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class OrdersTest extends AppTestBase {

    /**
     * Creates an order for the course with the given point value and returns the id the server
     * assigned.
     */
    private static String order(String courseId, int points) {
        return ApiClient.getCourseApi().createOrder(new RequestParams().put("cid", courseId).put("point", points).build())
                .toBlocking().first().getResult().getOrder_id();
    }

    /** The app's requests go to this address from now on: its client is made anew. */
    private static void network(String url) throws ReflectiveOperationException {
        // The client reads this property when it is built, so its static instance is cleared below
        // and the next ApiClient call makes a new one.
        System.setProperty("course.api.url", url);
        Field client = ApiClient.class.getDeclaredField("instance");
        client.setAccessible(true);
        client.set(null, null);
    }

    /**
     * Accepts the latest dialog, which is the confirmation the cancel buttons open.
     */
    private static void confirm() {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void ordersByTabCancelPayBuyAgainOpen() {
        signIn();
        // One unpaid order for c1 and one paid order for c3, so the unpaid badge reads 1.
        String unpaid = order("c1", 0);
        server.markPaid(order("c3", 0));
        mine(R.id.clOrder, R.id.tvOrderPayCount, "1");
        OrderActivity orders = next(main, OrderActivity.class);
        TabLayout tabs = (TabLayout) orders.findViewById(R.id.orderTabPanel);
        assertEquals(1, tabs.getSelectedTabPosition()); // unpaid, as the badge showed
        View row = row(orders, R.id.listOrder, 1, 0);
        click(row.findViewById(R.id.btnOrderOne)); // 去支付
        assertEquals(unpaid, next(orders, PayActivity.class).getIntent().getStringExtra("orderId"));
        // After the cancel is confirmed, the unpaid tab is expected to be empty, with its no-data
        // panel shown.
        click(row.findViewById(R.id.btnOrderTwo)); // 取消订单
        confirm();
        waitToast("订单取消成功");
        row(orders, R.id.listOrder, 0, -1);
        assertEquals(View.VISIBLE, orders.findViewById(R.id.llNoDataPanel).getVisibility());
        // Tab 2 holds the paid c3 order; tab 0 lists both orders, with the cancelled c1 at
        // position 1.
        tabs.getTabAt(2).select();
        assertEquals("已完成", text(row(orders, R.id.listOrder, 1, 0), R.id.tvOrderStatus));
        tabs.getTabAt(0).select();
        row = row(orders, R.id.listOrder, 2, 1);
        assertEquals("已取消", text(row, R.id.tvOrderStatus));
        click(row.findViewById(R.id.btnOrderOne)); // 重新购买
        assertEquals("c1", next(orders, PayActivity.class).getIntent().getStringExtra("lessonId"));
        // A tap on the row itself opens the details of the order cancelled above.
        click(row);
        assertEquals(unpaid, next(orders, OrderInfoActivity.class).getIntent().getStringExtra("order_id"));
    }

    @Test
    public void orderDetailsPayCancelBuyAgain() {
        signIn();
        String id = order("c1", 0);
        mine(R.id.clOrder, R.id.tvOrderPayCount, "1");
        OrderActivity orders = next(main, OrderActivity.class);
        click(row(orders, R.id.listOrder, 1, 0));
        OrderInfoActivity info = next(orders, OrderInfoActivity.class);
        // The details arrive later, so the status text is awaited before the order number is
        // checked.
        waitText(info, R.id.tvOrderInfoStatus, "等待付款...");
        assertEquals(id, text(info, R.id.tvOrderNo));
        click(info.findViewById(R.id.btnOrderPay));
        assertEquals(id, next(info, PayActivity.class).getIntent().getStringExtra("orderId"));
        click(info.findViewById(R.id.btnOrderCancel));
        confirm();
        // Cancelling from the details closes that screen; back() returns to the list, which is
        // expected to reload without the order.
        waitFor(info::isFinishing);
        back(orders, info);
        row(orders, R.id.listOrder, 0, -1); // reloaded: no unpaid order left
        ((TabLayout) orders.findViewById(R.id.orderTabPanel)).getTabAt(0).select();
        click(row(orders, R.id.listOrder, 1, 0));
        info = next(orders, OrderInfoActivity.class);
        waitText(info, R.id.tvOrderInfoStatus, "已取消");
        click(info.findViewById(R.id.btnOrderAgainBuy));
        assertEquals("c1", next(info, PayActivity.class).getIntent().getStringExtra("lessonId"));
    }

    @Test
    public void pointsBalancePagedHistoryAndRules() throws Exception {
        signIn();
        for (int i = 0; i < 5; i++) { // with the sign-up reward 11 entries: two pages
            ApiClient.getCourseApi().updateOrderStatus(new RequestParams().put("cid", order("c1", 10)).build()).toBlocking().first();
        }
        // The Mine tab is expected to show a balance of 100 before the points screen opens.
        mine(R.id.clMineIntegral, R.id.mineIntegral, "100");
        String offline;
        // Binding to port 0 takes a free port and try-with-resources closes it at once, so
        // requests to that address are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            offline = "http://127.0.0.1:" + closed.getLocalPort();
        }
        IntegralActivity points;
        // Every step that switches the network sits in the try, so the finally restores the server
        // whichever step fails.
        try {
            network(offline); // the network goes as the screen opens
            points = next(main, IntegralActivity.class);
            // The balance of 100 shows even though the history request fails.
            assertEquals("100", text(points, R.id.tvIntegral));
            waitToast("连接失败"); // what failed is told
            RecyclerView list = (RecyclerView) points.findViewById(R.id.rvIntegral);
            list.setVisibility(View.GONE); // scrolled to nothing yet: no later page is asked for
            network(server.getBaseUrl());
            // SwipeRefreshLayout keeps its listener in a private field; calling its onRefresh does
            // what a pull on the list would.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener"); // a pull on the list
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(points.findViewById(R.id.refresh))).onRefresh();
            // With 11 entries and pages of 10, page one shows 10 rows plus the load-more row at
            // position 10.
            waitFor(() -> list.getAdapter().getItemCount() == 11); // page 1 and the row that loads more
            network(offline); // gone again as the end is reached
            list.setVisibility(View.VISIBLE);
            // Making the list visible lets it reach that row and ask for page two, which fails
            // against the closed port and leaves the retry text.
            waitFor(() -> "加载失败，点击重试".equals(((TextView) row(points, R.id.rvIntegral, 11, 10)).getText().toString()));
        } finally {
            network(server.getBaseUrl());
        }
        // Tapping the failed row retries against the restored server; page two adds the 11th
        // entry, giving 12 items with the end row at position 11.
        click(row(points, R.id.rvIntegral, 11, 10)); // asked again
        row(points, R.id.rvIntegral, 12, -1); // page 2 loaded, the end row
        waitFor(() -> "没有更多了".equals(((TextView) row(points, R.id.rvIntegral, 12, 11)).getText().toString()));
        click(points.findViewById(R.id.tvIntegralHelp));
        assertEquals("web_type_val_rule_point", next(points, WebActivity.class).getIntent().getStringExtra("web_type"));
    }
}
