package com.brarevo.course;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.brarevo.course.server.CourseServer;
import com.brarevo.course.wxapi.WXEntryActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.URI;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** App tests: one server stand-in per JVM on the port the build reserved (course.api.url), or a free one; it draws the QR codes too (course.qr.url). */
public abstract class AppTestBase {

    protected static CourseServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Static, so test classes that run later in the same JVM reuse the first server.
        if (server == null) {
            // Empty when the build set no URL; port 0 then means any free port.
            String url = System.getProperty("course.api.url", "");
            try {
                server = new CourseServer().start(url.isEmpty() ? 0 : URI.create(url).getPort());
            } catch (BindException e) { // the port is another Robolectric sandbox's (native graphics): a server of its own
                server = new CourseServer().start(0);
            }
        }
    }

    /** The settings are the JVM's, the server is the sandbox's: each test points the app at its own. */
    @Before
    public void pointAppAtServer() {
        // Set before every test, because another test class may have cleared or changed these
        // properties.
        System.setProperty("course.api.url", server.getBaseUrl());
        System.setProperty("course.qr.url", server.getBaseUrl());
    }

    /** Runs the main looper until the condition holds (requests run on background threads). */
    public static void waitFor(Callable<Boolean> condition) {
        // A 30 second cap, so a condition that never holds fails instead of hanging.
        long end = System.currentTimeMillis() + 30000;
        try {
            // The condition is checked before idling, so one that already holds returns at once.
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("timed out");
                shadowOf(Looper.getMainLooper()).idle();
                // The sleep lets background threads make progress between idles.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Wraps an exception thrown by the condition or an interrupted sleep. fail throws an
            // Error, which is not caught here and passes through as is.
            throw new AssertionError(e);
        }
    }

    /** The phone has WeChat: its package, signed as the WeChat SDK checks. */
    static void installWeChat() throws ReflectiveOperationException {
        // Reads the signature that the SDK expects, through reflection, so the installed package
        // passes its check.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** The request the app sent to WeChat, once sent. */
    static Intent toWeChat() {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null
                && "com.tencent.mm".equals(shadowOf(app).peekNextStartedActivity().getComponent().getPackageName()));
        // get removes this start, so a later toWeChat waits for a new one.
        return shadowOf(app).getNextStartedActivity();
    }

    /** What WeChat does after a share: it opens WXEntryActivity with its answer, translucent over the stopped screen that asked, which starts again beneath it. */
    static void weChatAnswers(ActivityController<?> asked, int errCode) {
        // The screen that asked is restarted before the answer arrives: started but not resumed,
        // beneath the translucent one.
        asked.restart();
        Application app = RuntimeEnvironment.getApplication();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(app, args);
        // The start comes from send; building the activity from that intent makes it handle the
        // answer.
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Resumed only after the answer has been handled.
        asked.resume();
    }

    /** How many pages a screen holds in its frame (a turned screen must hold one). */
    static long pages(android.support.v4.app.FragmentActivity screen) {
        // Null slots in the fragment list are skipped.
        return screen.getSupportFragmentManager().getFragments().stream()
                .filter(page -> page != null && page.getId() == R.id.fl_container).count();
    }

    /** The text of the QR code the latest dialog shows, once its image came (native graphics only). */
    static String qrText() throws Exception {
        // Waits until the image is a bitmap, not a placeholder.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.qcode) != null
                && ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.qcode)).getDrawable() instanceof BitmapDrawable);
        Bitmap image = ((BitmapDrawable) ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.qcode)).getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        // ARGB pixels, row by row, the layout RGBLuminanceSource reads.
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
    }

    /** Screens a test leaves open lie beneath the next test's, as on a phone: stopped, so they hear no WeChat answer. */
    @After
    public void stopOpenScreens() {
        // Runs pending posts before the screens stop.
        shadowOf(Looper.getMainLooper()).idle();
        ActivityLifecycleMonitor screens = ActivityLifecycleMonitorRegistry.getInstance();
        // Copied because pausing moves screens between stages while the loop runs. All resumed
        // screens are paused first, then every paused screen is stopped, so all end up stopped.
        for (Activity screen : new ArrayList<>(screens.getActivitiesInStage(Stage.RESUMED))) {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        }
        for (Activity screen : new ArrayList<>(screens.getActivitiesInStage(Stage.PAUSED))) {
            InstrumentationRegistry.getInstrumentation().callActivityOnStop(screen);
        }
    }
}
