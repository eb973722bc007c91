/*
 * Static helpers that open each screen of the app. Each one builds an explicit Intent for a target
 * Activity, adds extras under string keys that the target screen reads, and starts it from the
 * given Activity. Screens whose outcome the caller needs are started for a result with fixed
 * request codes: 1001 login, 1002 pay, 1003 coupon, 1004 catalog, 1005 order info and 1006
 * address. The caller's onActivityResult tells them apart by that code. showShareDialog either
 * shares straight to WeChat or first asks the user which target to use.
 */
package com.brarevo.course;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.blankj.utilcode.util.EmptyUtils;
import com.brarevo.course.core.utils.WeChatShareHelper;
import com.brarevo.course.model.user.AddressModel;
import com.brarevo.course.ui.aplay.APlayActivity;
import com.brarevo.course.ui.auth.LoginActivity;
import com.brarevo.course.ui.discover.CourseActivity;
import com.brarevo.course.ui.discover.PayActivity;
import com.brarevo.course.ui.home.WebActivity;
import com.brarevo.course.ui.mine.CouponActivity;
import com.brarevo.course.ui.mine.DownLessonActivity;
import com.brarevo.course.ui.mine.IntegralActivity;
import com.brarevo.course.ui.mine.OrderActivity;
import com.brarevo.course.ui.mine.OrderInfoActivity;
import com.brarevo.course.ui.study.CatalogActivity;
import com.google.gson.Gson;

public class Navigator {

    // 各页面的跳转入口

    // 打开一个新的Activity
    public static void openActivity(Activity context, Class clazz) {
        // No extras are added and no result is requested, so this only suits screens that need no
        // input.
        Intent intent = new Intent(context, clazz);
        context.startActivity(intent);
    }

    // Activity 打开 登录
    public static void openLogin(Activity activity) {
        // The calling Activity's onActivityResult must check request code 1001 to react when login
        // finishes.
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), 1001);
    }


    // 打开 Web 页面, type 为空时使用默认类型
    public static void openWeb(Activity context ,String title, String url, String type,String params) {
        // Only null is replaced: an empty string is passed on to WebActivity as the type
        // unchanged.
        if (type == null)type = "web_type_val_default";

        // The four keys web_title, web_href, web_type and web_data are the same ones openAddress
        // fills for the same WebActivity.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("web_title", title);
        intent.putExtra("web_href", url);
        intent.putExtra("web_type", type);
        intent.putExtra("web_data",params);
        context.startActivity(intent);
    }

    // 打开一个课程的详情 Activity
    public static void openCourse(Activity context, String courseId) {
        Intent intent = new Intent(context, CourseActivity.class);
        intent.putExtra(CourseActivity.courseIdExtra, courseId);
        context.startActivity(intent);
    }

    // 打开地址列表/地址修改界面
    public static void openAddress(Activity context, AddressModel addressModel) {
        Intent intent = new Intent(context, WebActivity.class);
        // The address page is a web page under the ApiClient base URL, shown inside WebActivity.
        String url = ApiClient.getInstance().getBaseUrl() + "/address";
        // With a null model the page opens in list mode, for example "<base>/address?case=1" with
        // no web_data. Otherwise the URL has no query and the model travels as Gson JSON in
        // web_data.
        if (EmptyUtils.isEmpty(addressModel)) {
            url += "?case=1";
        } else {
            String addressJson = new Gson().toJson(addressModel);
            intent.putExtra("web_data", addressJson);
        }
        intent.putExtra("web_title", "地址管理");
        intent.putExtra("web_href", url);
        intent.putExtra("web_type", "web_type_val_address");
        // Request code 1006 lets the caller pick up the address chosen or edited on the page.
        context.startActivityForResult(intent, 1006);
    }

    // 打开一个Pay Activity
    public static void openPay(Activity context, String lessonId) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("lessonId", lessonId);
        // Starts payment for a lesson by its id. openPayOrder uses the same request code 1002, so
        // the caller cannot tell the two apart by code.
        context.startActivityForResult(intent, 1002);
    }

    /**
     * Pays an existing order. It passes the order id, name and price as strings and no lessonId
     * extra, and results come back under request code 1002 like openPay.
     */
    public static void openPayOrder(Activity context, String oId,String name,String price){
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("orderId", oId);
        intent.putExtra("order_name", name);
        intent.putExtra("order_price", price);
        context.startActivityForResult(intent, 1002);
    }

    // 打开Catalog
    public static void openCatalog(Activity context,String lid,String lname,String lastContent) {
        Intent intent = new Intent(context, CatalogActivity.class);
        intent.putExtra("lesson_id", lid);
        intent.putExtra("lesson_name", lname);
        intent.putExtra("lesson_last_content", lastContent);
        // Request code 1004 returns control to the caller when the catalog closes; lastContent is
        // passed through as given.
        context.startActivityForResult(intent, 1004);
    }

    // 打开播放器
    public static void openPlayer(Activity context,String lessonId,String contentId,String[] videoList) {
        Intent intent = new Intent(context, APlayActivity.class);
        intent.putExtra("lesson_id", lessonId);
        intent.putExtra("content_id", contentId);
        // The playlist is stored as a String array extra, so the player must read it with
        // getStringArrayExtra.
        intent.putExtra("play_list", videoList);
        context.startActivity(intent);
    }

    // 打开优惠券列表界面
    public static void openCoupon(Activity activity, String lessonID,String couponNo) {
        Intent intent = new Intent(activity, CouponActivity.class);
        intent.putExtra("cLessonId", lessonID);
        intent.putExtra("coupon_no", couponNo);
        // Opened for a result under 1003 so that a coupon picked here can be applied by the
        // caller; couponNo is passed as given, including null.
        activity.startActivityForResult(intent, 1003);
    }

    /**
     * Shows the points screen; the value is passed as a string and no result is expected.
     */
    public static void openIntegral(Activity activity, String integral) {
        Intent intent = new Intent(activity, IntegralActivity.class);
        intent.putExtra("integral", integral);
        activity.startActivity(intent);
    }

    /**
     * The key comes from OrderActivity's own constant rather than a literal, and status is sent as
     * an int.
     */
    public static void openOrders(Activity activity, int status) {
        Intent intent = new Intent(activity, OrderActivity.class);
        intent.putExtra(OrderActivity.ORDER_STATUS_EXTRA, status);
        activity.startActivity(intent);
    }

    public static void openOrderInfo(Activity activity, String oId) {
        Intent intent = new Intent(activity, OrderInfoActivity.class);
        intent.putExtra("order_id", oId);
        // Request code 1005 lets the caller refresh after the order details screen closes.
        activity.startActivityForResult(intent, 1005);
    }

    /**
     * Opens the downloaded lessons screen for one lesson; no result is expected.
     */
    public static void openDownload(Activity activity, String lessonId,String lessonName) {
        Intent intent = new Intent(activity, DownLessonActivity.class);
        intent.putExtra("lesson_id", lessonId);
        intent.putExtra("lesson_name", lessonName);
        activity.startActivity(intent);
    }

    /**
     * A shareType of "0" or "1" shares at once, and only "0" passes true as the last argument. Any
     * other value, null included, shows a two-item chooser. There the first item passes true, so
     * "0" and "朋友圈" give the same flag.
     */
    public static void showShareDialog(Activity act,final String title, final String desc, final String url, final String iconUrl, String shareType) {

        if ("0".equals(shareType) || "1".equals(shareType)) {
            // runOnUiThread runs the share at once if already on the UI thread, and otherwise
            // posts it there.
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WeChatShareHelper.shareWebpageToWeChat(title, desc, url, iconUrl, "0".equals(shareType));
                }
            });
        }
        else {
            final CharSequence[] items = {
                    "朋友圈",
                    "微信好友"
            };

            // This branch builds and shows the dialog directly, so the method must be called on
            // the UI thread when shareType is not "0" or "1".
            AlertDialog.Builder builder = new AlertDialog.Builder(act);
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, final int which) {
                    // The chooser is closed before sharing so it is not left on screen behind the
                    // WeChat screen.
                    dialog.dismiss();

                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Index 0 is the first item and passes true; index 1 passes false.
                            WeChatShareHelper.shareWebpageToWeChat(title, desc, url, iconUrl, which == 0);
                        }
                    });
                }
            });
            builder.create().show();
        }

    }
}
