/*
 * Robolectric tests that drive the account screens end to end against the test server:
 * registration by phone and by email, login errors and success, password reset, logout, profile
 * editing, the Mine tab's entries and WeChat share, and the about screen. Each step builds the
 * next activity from the intent the previous screen started, then types text and clicks. The
 * helpers chain these steps (openLogin, registerNew, login, loggedIn), so a test reaches a
 * signed-in main screen in one call. Verification codes are read back with server.lastCode, and
 * waitFor runs the main looper while background requests finish.
 */
package com.brarevo.course;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.brarevo.course.ui.auth.*;
import com.brarevo.course.ui.home.MainActivity;
import com.brarevo.course.ui.mine.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Collectors;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;
import static org.robolectric.shadows.ShadowDialog.getShownDialogs;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Jobs 7-13, from the Mine tab of the app's start: login, register, reset, logout, profile, Mine, about. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestBase {

    @Test
    public void register() {
        // Registration starts from the login screen's register link; next asserts that the started
        // intent targets RegActivity before building it.
        RegActivity reg = next(openLogin(), R.id.tvRegister, RegActivity.class);
        // The empty-phone check answers within the click's looper run, so the toast is read
        // without waiting.
        click(reg, R.id.btnRegNext);                                   // no phone typed
        assertEquals("请输入手机号码", getTextOfLatestToast());
        type(reg, R.id.etRegPhone, "13800000008");
        click(reg, R.id.btnRegNext);
        // codeAndPassword confirms the send-code dialog, types the code the server issued for this
        // phone, sets the password and waits for the screen to finish.
        codeAndPassword(reg, "13800000008", "secret");
        // A fresh RegActivity is needed because the first one finished after registering;
        // tvRegMailB switches the form to an email address.
        reg = next(openLogin(), R.id.tvRegister, RegActivity.class);
        click(reg, R.id.tvRegMailB);
        type(reg, R.id.etRegEmail, "eight@mail.example");
        click(reg, R.id.btnRegNext);
        codeAndPassword(reg, "eight@mail.example", "secret");
        // Logging in with the email and password shows the email account really exists.
        login("eight@mail.example", "secret");
    }

    @Test
    public void login() {
        // registerNew leaves this phone with the password secret, which the last attempt below
        // uses.
        registerNew("13800000007");
        LoginActivity login = openLogin();
        type(login, R.id.etPhone, "13800000007");
        click(login, R.id.btnLogin);                                   // no password typed
        assertEquals(login.getString(R.string.login_hint_password_error), getTextOfLatestToast());
        // An unknown number with a password passes the screen's own checks and fails on the
        // server, so its toast comes only after the request; hence waitFor.
        type(login, R.id.etPhone, "13899999999");
        type(login, R.id.etPassword, "secret");
        click(login, R.id.btnLogin);
        waitFor(() -> "用户不存在".equals(getTextOfLatestToast()));
        // The password field still holds secret, so only the phone is retyped.
        type(login, R.id.etPhone, "13800000007");
        click(login, R.id.btnLogin);
        waitFor(login::isFinishing);
        // On success LoginActivity sets result code 100 for its caller before finishing.
        assertEquals(100, shadowOf(login).getResultCode());
        // The cached user carries the login that was typed.
        assertEquals("13800000007", ApiClient.getContentCache().loadUser().getLogin());
        assertFalse(SPUtils.getInstance().contains("last_password")); // no password kept in the clear
    }

    @Test
    public void resetPassword() {
        registerNew("13800000009");
        // turned opens ForgetActivity, recreates it once and asserts it holds a single page, so
        // the rest of the flow runs on the recreated instance.
        ForgetActivity forget = turned(openLogin(), R.id.tvForget, ForgetActivity.class).get();
        type(forget, R.id.etRegPhone, "13800000009");
        click(forget, R.id.btnRegNext);
        // The positive button of the dialog after the phone step sends the code; the code field
        // appears only once the server has answered.
        button(BUTTON_POSITIVE);
        waitFor(() -> forget.findViewById(R.id.etForgetAuth) != null);
        // The code is read back from the test server's record for this phone.
        type(forget, R.id.etForgetAuth, server.lastCode("13800000009"));
        click(forget, R.id.btnForgetNext);
        waitFor(() -> forget.findViewById(R.id.etForgetPassA) != null);
        click(forget, R.id.btnForgetNext);                             // no password typed
        assertEquals("无效密码", getTextOfLatestToast());
        type(forget, R.id.etForgetPassA, "newpass");
        type(forget, R.id.etForgetPassB, "newpass");
        click(forget, R.id.btnForgetNext);
        // After the change an AlertDialog is shown, and its positive button finishes the screen.
        waitFor(() -> getLatestDialog() instanceof AlertDialog && getLatestDialog().isShowing());
        button(BUTTON_POSITIVE);
        assertTrue(forget.isFinishing());
        // Signing in with the new password shows the reset reached the server.
        login("13800000009", "newpass");
    }

    @Test
    public void logout() {
        // loggedIn leaves the main screen on the Mine tab, with this phone shown as the nickname.
        MainActivity main = loggedIn("13800000010");
        click(main, R.id.clLogout);
        // The negative button must leave the user signed in; the positive one clears the login and
        // the cached user and starts LoginActivity.
        button(BUTTON_NEGATIVE);
        assertTrue(AppContext.getInstance().isLoggedIn());
        click(main, R.id.clLogout);
        button(BUTTON_POSITIVE);
        assertFalse(AppContext.getInstance().isLoggedIn());
        assertNull(ApiClient.getContentCache().loadUser());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profile() throws Exception {
        // ivHIR opens UserActivity; turned checks that the recreated screen still holds one page.
        UserActivity user = turned(loggedIn("13800000011"), R.id.ivHIR, UserActivity.class).get();
        waitFor(() -> "13800000011".equals(text(user.findViewById(R.id.tvPhone))));
        ArrayList<View> edit = new ArrayList<>();
        // The edit control is found by its visible text, and the first view showing that text is
        // clicked.
        user.getWindow().getDecorView().findViewsWithText(edit, "编辑", View.FIND_VIEWS_WITH_TEXT);
        edit.get(0).performClick();
        waitFor(() -> user.findViewById(R.id.clImg) != null);
        shadowOf(user.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(user, R.id.clImg);
        // Each clImg click starts an activity for result, which the test answers directly through
        // receiveResult; this first pick is cancelled.
        shadowOf(user).receiveResult(shadowOf(user).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        click(user, R.id.clImg);                                       // an image no provider answers for: nothing sent
        shadowOf(user).receiveResult(shadowOf(user).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gone/1")));
        // An 8 by 8 PNG is written to a temp file, and the Images provider under the images
        // authority returns its path in the _data column, as a media-store query would.
        File png = File.createTempFile("avatar", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, 1), "png", png);
        org.robolectric.Robolectric.setupContentProvider(Images.class, "images").path = png.getPath();
        click(user, R.id.clImg);
        shadowOf(user).receiveResult(shadowOf(user).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://images/1")));
        // Only the pick backed by a real file uploads, and the cached user's head image then
        // points at an uploaded avatar path.
        waitFor(() -> "图片上传成功".equals(getTextOfLatestToast()));
        assertTrue(ApiClient.getContentCache().loadUser().getHead_image().contains("/f/avatar-"));
        type(user, R.id.etName, "Eleven");
        // The gender row opens a list dialog; item 1 is chosen, which the later assertion expects
        // to read 女.
        click(user, R.id.clGender);
        ((AlertDialog) getLatestDialog()).getListView().performItemClick(null, 1, 1);
        click(user, R.id.btnSaveUser);
        // Name and gender show only after the save request has been answered.
        waitFor(() -> "Eleven".equals(text(user.findViewById(R.id.tvName))));
        assertEquals("女", text(user.findViewById(R.id.tvGender)));
    }

    @Test
    public void mineTab() throws Exception {
        MainActivity main = loggedIn("13800000012");
        // A new account starts with 100 points on the Mine tab.
        assertEquals("100", text(main.findViewById(R.id.mineIntegral)));
        // ids and screens are parallel arrays: clicking each entry must start the activity whose
        // class name ends with the name at the same index.
        int[] ids = {R.id.clOrder, R.id.clMineCode, R.id.clMineIntegral, R.id.clDown, R.id.clStudy, R.id.clVocabulary, R.id.clAbout};
        String[] screens = {"OrderActivity", "CouponActivity", "IntegralActivity", "DownloadActivity", "StudyActivity", "WebActivity", "AboutActivity"};
        for (int i = 0; i < ids.length; i++) {
            click(main, ids[i]);
            assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("." + screens[i]));
        }
        // Without WeChat installed, sharing only shows a toast; installWeChat then registers a
        // package signed as the SDK expects, so the share intent is sent.
        click(main, R.id.ibAppShare);
        waitFor(() -> "请先安装微信".equals(getTextOfLatestToast()));
        installWeChat();
        click(main, R.id.ibAppShare);
        toWeChat();
        // The main screen is stopped while WeChat is in front, as on a phone, and weChatAnswers
        // restarts it beneath the answer.
        app.pause().stop();                                            // WeChat is up
        weChatAnswers(app, -2);                                        // cancelled in WeChat
        assertEquals("取消分享", getTextOfLatestToast());
        click(main, R.id.ibAppShare);
        toWeChat();
        app.pause().stop();
        // An errCode of 0 leads to the reward dialog checked below.
        weChatAnswers(app, 0);
        waitFor(() -> getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.info) != null)); // loading dialogs may come after it
        // Exactly one dialog with an info view must exist, so a second reward dialog would fail
        // the list comparison; the 100 starting points plus 10 give 110.
        assertEquals(Arrays.asList("分享成功，获得10积分，当前积分110"), getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.info) != null).map(d -> text(d.findViewById(R.id.info))).collect(Collectors.toList()));
    }

    @Test
    public void about() {
        AboutActivity about = next(loggedIn("13800000013"), R.id.clAbout, AboutActivity.class);
        assertEquals("版本 1.0", text(about.findViewById(R.id.tv_version)));
    }

    /**
     * The main screen's controller from the last loggedIn call; mineTab pauses, stops and restarts
     * it around WeChat.
     */
    private ActivityController<MainActivity> app;

    /**
     * Registers, logs in through the login screen, then starts a new MainActivity and opens the
     * Mine tab, waiting until the nickname shows the phone.
     */
    private MainActivity loggedIn(String phone) {
        registerNew(phone);
        login(phone, "secret");
        app = buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        click(main, R.id.action_mine);
        waitFor(() -> phone.equals(text(main.findViewById(R.id.tvUserNick))));
        return main;
    }

    /** The app's start, the Mine tab, and the login it asks for. */
    private LoginActivity openLogin() {
        ActivityController<MainActivity> start = buildActivity(MainActivity.class).setup();
        MainActivity main = start.get();
        click(main, R.id.action_mine);
        // asked for once the server answers no_login; screens asked for earlier may still be listed
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null && LoginActivity.class.getName()
                .equals(shadowOf(main).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        // Taking the intent removes it from the shadow's list, so later calls see only what was
        // started after it.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        start.pause().stop(); // beneath the login
        // The login screen is built from the very intent the main screen asked for, so it carries
        // whatever extras the app set.
        return buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Logs in through a fresh login screen and waits until it finishes, which is how it ends a
     * successful login.
     */
    private void login(String login, String password) {
        LoginActivity activity = openLogin();
        type(activity, R.id.etPhone, login);
        type(activity, R.id.etPassword, password);
        click(activity, R.id.btnLogin);
        waitFor(activity::isFinishing);
    }

    /**
     * Creates an account with the password secret for the given phone, through the register
     * screen.
     */
    private void registerNew(String phone) {
        RegActivity reg = next(openLogin(), R.id.tvRegister, RegActivity.class);
        type(reg, R.id.etRegPhone, phone);
        click(reg, R.id.btnRegNext);
        codeAndPassword(reg, phone, "secret");
    }

    /**
     * Shared by both register paths: confirms the send-code dialog, enters the code the server
     * issued for this login, then the password twice; the toast is checked after the screen has
     * finished.
     */
    private void codeAndPassword(RegActivity reg, String login, String password) {
        button(BUTTON_POSITIVE);
        waitFor(() -> reg.findViewById(R.id.etForgetAuth) != null);
        type(reg, R.id.etForgetAuth, server.lastCode(login));
        click(reg, R.id.btnForgetNext);
        waitFor(() -> reg.findViewById(R.id.etRegPassA) != null);
        type(reg, R.id.etRegPassA, password);
        type(reg, R.id.etRegPassB, password);
        click(reg, R.id.btnRegNext);
        waitFor(reg::isFinishing);
        assertEquals("注册成功", getTextOfLatestToast());
    }

    /** The screen opened from a tap, turned once (recreated): it holds one copy of its page. */
    private <T extends android.support.v4.app.FragmentActivity> ActivityController<T> turned(Activity from, int clickId, Class<T> cls) {
        click(from, clickId);
        // recreate stands in for a rotation, and the screen must not gain a second copy of its
        // page fragment.
        ActivityController<T> screen = buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup().recreate();
        assertEquals(1, pages(screen.get()));
        return screen;
    }

    private <T extends Activity> T next(Activity from, int clickId, Class<T> cls) {
        click(from, clickId);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return buildActivity(cls, intent).setup().get();
    }

    /**
     * Clicks a button on the newest AlertDialog, then runs the main looper so its handlers take
     * effect.
     */
    private static void button(int which) {
        ((AlertDialog) getLatestDialog()).getButton(which).performClick();
        idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Running the looper after each click lets posted work and toasts happen before the next
        // assertion.
        idle();
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Gives null when the view is absent, so waitFor conditions can be checked before the view
     * exists.
     */
    private static String text(View view) {
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** The picked image as the media store gives it: its file path in the _data column. */
    public static class Images extends ContentProvider {
        /**
         * Set after setupContentProvider; every query returns this path whatever the URI.
         */
        String path;

        @Override public boolean onCreate() { return true; }
        /**
         * Projection, selection and sort are ignored: one _data row is all the reader of the
         * picked image needs.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}
