/*
 * Robolectric tests of buying: checkout with address, coupon, points and remark; payment that
 * stays unpaid until the test server marks the order paid; and the coupon list with its tabs and
 * redeem dialog. signIn creates a fresh account through the API, then logs in through
 * LoginActivity. checkOut reaches PayActivity by calling the course page's JsBridge as the page's
 * script would. Screens are built from the intents their callers started, results go back with
 * back, and waitText and row run the looper until server data shows.
 */
package com.brarevo.course;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.brarevo.course.core.utils.RequestParams;
import com.brarevo.course.core.widget.CineWebView;
import com.brarevo.course.ui.auth.LoginActivity;
import com.brarevo.course.ui.discover.CourseActivity;
import com.brarevo.course.ui.discover.PayActivity;
import com.brarevo.course.ui.home.MainActivity;
import com.brarevo.course.ui.home.WebActivity;
import com.brarevo.course.ui.mine.CouponActivity;
import com.brarevo.course.core.JsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 14-16: check out, pay, coupons; from a course page or the Mine tab, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class BuyingTest extends AppTestBase {

    /**
     * The main screen from the latest mine or checkOut call, which next then starts screens from.
     */
    static MainActivity main;

    /** A new account, signed in through LoginActivity. */
    static void signIn() {
        // The nanosecond clock modulo 10^8 gives up to eight digits after 139, so each call tends
        // to get a new number: 1234567890123 % 100000000 = 67890123 gives 13967890123, and a
        // shorter remainder gives a shorter number.
        String phone = "139" + System.nanoTime() % 100000000;
        // The code is requested first so the server has one on record for lastCode; both calls
        // block until answered.
        ApiClient.getCourseApi().sendAuthCode(new RequestParams().put("phone", phone).build()).toBlocking().first();
        ApiClient.getCourseApi().register(new RequestParams().put("phone", phone).put("password", "secret1")
                .put("auth_code", server.lastCode(phone)).build()).toBlocking().first();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.etPassword)).setText("secret1");
        click(login.findViewById(R.id.btnLogin));
        waitFor(login::isFinishing);
    }

    /** Starts the app, opens the Mine tab and, once a figure from the server shows, taps an entry. */
    static void mine(int entry, int figure, String value) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_mine);
        // Waiting for a figure from the server shows the tab has loaded before its entry is
        // tapped.
        waitText(main, figure, value);
        click(main.findViewById(entry));
    }

    /** A course page asks to buy its course. */
    static ActivityController<PayActivity> checkOut(String courseId) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Navigator.openCourse(main, courseId);
        // pre_confirm is called the way the course page's script calls it through the bridge, with
        // JSON naming the course.
        CourseActivity course = next(main, CourseActivity.class);
        ((JsBridge) bridge(course, R.id.cwv_course)).pre_confirm("{\"data\":{\"course_id\":\"" + courseId + "\"}}");
        Intent intent = shadowOf(course).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PayActivity.class, intent).setup();
    }

    static Object bridge(Activity a, int id) { // the page's JsBridge
        // The bridge is the object registered as Android on the CineWebView's underlying WebView.
        return shadowOf((WebView) ((CineWebView) a.findViewById(id)).getView()).getJavascriptInterface("Android");
    }

    /** Taps a view; ButterKnife takes the next tap only after the main looper ran. */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void back(Activity to, Activity from) {
        // Delivers the finished screen's result to its caller, answering the request that started
        // it.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    static String text(Object in, int id) {
        // Accepts an activity or a view, so the contents of a row can be read as well.
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    static void waitText(Object in, int id, String text) {
        waitFor(() -> text.equals(text(in, id)));
    }

    static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The list once it holds count rows, laid out; then its row at position. */
    static View row(Activity a, int list, int count, int position) {
        RecyclerView rv = (RecyclerView) a.findViewById(list);
        waitFor(() -> {
            // Measuring and laying out on each round gives the RecyclerView real bounds, so it
            // binds rows that findViewHolderForAdapterPosition can return.
            rv.measure(0, 0);
            rv.layout(0, 0, 1000, 5000);
            return rv.getAdapter().getItemCount() == count;
        });
        // A negative position only waits for the count and returns null, which checks for an empty
        // list.
        return position < 0 ? null : rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void checkOutWithAddressCouponPointsAndRemark() {
        signIn();
        // Redeeming SAVE20 through the API gives the account a coupon to pick later.
        ApiClient.getCourseApi().redeemCoupon(new RequestParams().put("no", "SAVE20").build()).toBlocking().first();
        PayActivity pay = checkOut("c3").get(); // a course sent by post: address and remark
        // Course c3 costs 149.00 before any discount.
        waitText(pay, R.id.tvPayPrice, "¥149.00");
        click(pay.findViewById(R.id.doPay));
        // Paying with no delivery address is refused with a toast straight away.
        assertEquals("请填写收货信息", ShadowToast.getTextOfLatestToast());

        click(pay.findViewById(R.id.doAdddressPanel));
        WebActivity address = next(pay, WebActivity.class);
        assertEquals("web_type_val_address", address.getIntent().getStringExtra("web_type"));
        ((WebActivity.AddressBridge) bridge(address, R.id.cwv_web))
                .address("{\"data\":{\"name\":\"Li\",\"phone\":\"13800000000\",\"area\":\"北京-市辖区-东城区\",\"address\":\"1 Road\"}}");
        back(pay, address);
        // The area's dashes go, and so does its middle part here: 北京-市辖区-东城区 shows as 北京东城区.
        assertEquals("地址：北京东城区1 Road", text(pay, R.id.tv_address_area));

        click(pay.findViewById(R.id.couponPanel));
        CouponActivity coupons = next(pay, CouponActivity.class);
        // Tapping the single coupon row picks it.
        click(row(coupons, R.id.listCoupon, 1, 0));
        coupons.finish();
        back(pay, coupons);
        // SAVE20 takes 20.00 off.
        waitText(pay, R.id.tvCouponPrice, "立减：-¥20.00");

        click(pay.findViewById(R.id.pointShowPanel));
        EditText points = (EditText) pay.findViewById(R.id.etSetPoint);
        points.setText("30");
        // Points are sent when the keyboard closes, which the test fakes by growing and then
        // restoring the screen height, with a layout pass each time.
        DisplayMetrics screen = pay.getApplication().getResources().getDisplayMetrics();
        screen.heightPixels += 400; // the keyboard covers the window's bottom
        points.getViewTreeObserver().dispatchOnGlobalLayout();
        screen.heightPixels -= 400; // and closes: the points are sent
        points.getViewTreeObserver().dispatchOnGlobalLayout();
        // 149 less the 20 coupon and the 30 points gives 99.00.
        waitText(pay, R.id.tvPayPrice, "¥99.00");

        ((EditText) pay.findViewById(R.id.et_remark)).setText("after 6pm");
        click(pay.findViewById(R.id.doPay));
        // Paying moves to the order view, which shows the amount due.
        waitText(pay, R.id.tvPayLessonPrice, "99.00元");
    }

    /** The QR code dialog's close button; closing asks the server whether the order is paid. */
    private static View qrCodeClose() {
        // Waits until the newest dialog is showing and holds a close view, which is the QR dialog.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.close) != null);
        return ShadowDialog.getLatestDialog().findViewById(R.id.close);
    }

    /**
     * Native graphics give the QR bitmap real pixels, so qrText can decode it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void payIsUnpaidUntilTheServerSaysPaid() throws Exception {
        signIn();
        // The controller is kept so the screen can be recreated later.
        ActivityController<PayActivity> checkOut = checkOut("c1");
        PayActivity pay = checkOut.get();
        waitText(pay, R.id.tvPayPrice, "¥99.00");
        click(pay.findViewById(R.id.doPay));
        waitText(pay, R.id.tvPayLessonPrice, "99.00元");
        pay = checkOut.recreate().get(); // turned: the pay page comes back, alone
        assertEquals(1, pages(pay));

        // This first payment panel ends in the failure toast.
        click(pay.findViewById(R.id.aLiPayPanel));
        waitToast("支付失败");
        click(pay.findViewById(R.id.weChatPayPanel)); // on a phone: the QR code
        assertTrue(qrText().startsWith("weixin://wxpay/bizpayurl?pr="));
        click(qrCodeClose());
        // Closing before any payment: the server still reports the order unpaid.
        waitToast("您尚未完成支付");
        click(pay.findViewById(R.id.weChatPayPanel));
        View close = qrCodeClose();
        server.markPaid(text(pay, R.id.tvOrderNo)); // the user scans the code and pays
        click(close);
        waitText(pay, R.id.tvPaySuccessName, "课程名称：English Basics");
        // The screen sets result code 100 once the order is paid.
        assertEquals(100, shadowOf(pay).getResultCode());
        click(pay.findViewById(R.id.btnOrderSuccessStudy));
        // The study button starts a screen carrying the study tab's id as its action extra.
        assertEquals(R.id.action_study, shadowOf(pay).getNextStartedActivity().getIntExtra("action", 0));
    }

    @Test
    public void couponsByTabExpandAndRedeem() {
        signIn();
        // A coupon count of 0 on the Mine tab shows the tab has loaded for the new account.
        mine(R.id.clMineCode, R.id.mineCode, "0");
        CouponActivity coupons = next(main, CouponActivity.class);
        RoboMenuItem add = new RoboMenuItem();
        add.setTitle("添加");
        // A RoboMenuItem with the add title is passed straight to onOptionsItemSelected, which
        // opens the redeem dialog.
        coupons.onOptionsItemSelected(add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.ok));
        // An empty code is refused on the client.
        assertEquals("优惠卡券不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.code)).setText("SAVE20");
        click(dialog.findViewById(R.id.ok));
        // Redeeming adds one unused coupon.
        View coupon = row(coupons, R.id.listCoupon, 1, 0);
        assertEquals("状态：未使用", text(coupon, R.id.status));
        click(coupon.findViewById(R.id.cbShowDesc));
        // Checking cbShowDesc shows the description.
        assertEquals(View.VISIBLE, coupon.findViewById(R.id.desc).getVisibility());
        ((TabLayout) coupons.findViewById(R.id.couponTabPanel)).getTabAt(1).select(); // used
        // Position -1 waits until the used tab shows no rows.
        row(coupons, R.id.listCoupon, 0, -1);
    }
}
