/*
 * Drives the app under Robolectric from its Study tab web page into a course's catalog and the
 * audio player, with fresh accounts made on the test server through the course API. Each test
 * starts MainActivity with studyTab and then calls the returned bridge's methods the way the
 * page's script would. Started activities are taken from the shadow with next, which also checks
 * their class, and are then built by hand from that intent. The shadow classes hold the session's
 * callback, state and metadata in static fields, so the service's session, its controllers and
 * transport controls all meet in one process without a binder.
 */
package com.brarevo.course;

import android.app.Activity;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.RadioGroup;

import com.brarevo.course.core.JsBridge;
import com.brarevo.course.core.utils.RequestParams;
import com.brarevo.course.core.widget.CineWebView;
import com.brarevo.course.model.content.LessonModel;
import com.brarevo.course.model.user.V2User;
import com.brarevo.course.ui.aplay.APlayActivity;
import com.brarevo.course.ui.aplay.APlayService;
import com.brarevo.course.ui.aplay.MetadataCache;
import com.brarevo.course.ui.auth.LoginActivity;
import com.brarevo.course.ui.home.MainActivity;
import com.brarevo.course.ui.home.WebActivity;
import com.brarevo.course.ui.mine.StudyActivity;
import com.brarevo.course.ui.study.CatalogActivity;
import com.daldeto.aplayer.APlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 20-22 from the app's start: the Study tab, a course's catalog, the player. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class StudyPlayTest extends AppTestBase {

    /**
     * Set by studyTab and used afterwards to return activity results to main or read what the page
     * loaded; all three are null until studyTab runs.
     */
    private ActivityController<MainActivity> app;
    private MainActivity main;
    private WebView page;

    /** Opens the app on its Study tab; returns the bridge the page calls. */
    private JsBridge studyTab() {
        // setup() runs create, start and resume, so the main screen is fully shown before the tab
        // is switched.
        app = Robolectric.buildActivity(MainActivity.class).setup();
        main = app.get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_study);
        // CineWebView wraps the real WebView; its getView gives the one whose shadow records
        // loaded URLs and registered JavaScript interfaces.
        page = (WebView) ((CineWebView) main.findViewById(R.id.wvStudy)).getView();
        // The tab must already have loaded the learn page from the test server, or the bridge
        // looked up below would not be the one the page uses.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(server.getBaseUrl() + "/learn"));
        // "Android" is the name the bridge was registered under on the WebView.
        return (JsBridge) shadowOf(page).getJavascriptInterface("Android");
    }

    /**
     * Makes a new account on every call: the phone is 139 followed by the nanosecond clock modulo
     * 10^8, so a clock of 123456789012 gives 13956789012 (leading zeros of the remainder are
     * dropped). The steps run in order because register needs the code the server recorded for
     * sendAuthCode, and login needs the registered password.
     */
    private static void logIn() {
        String phone = "139" + System.nanoTime() % 100000000;
        ApiClient.getCourseApi().sendAuthCode(new RequestParams().put("phone", phone).build()).toBlocking().first();
        ApiClient.getCourseApi().register(new RequestParams().put("phone", phone).put("password", "secret1")
                .put("auth_code", server.lastCode(phone)).build()).toBlocking().first();
        V2User user = ApiClient.getCourseApi().login(new RequestParams().put("phone", phone).put("password", "secret1")
                .build()).toBlocking().first().getResult();
        // Storing the token and user id in AppContext is what makes screens built afterwards treat
        // the user as signed in.
        AppContext.getInstance().saveToken(user.getToken(), user.getUser().getId());
    }

    /**
     * Takes the next activity start recorded on from; if none was recorded the intent is null and
     * getComponent throws, ending the test.
     */
    private static Intent next(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * RecyclerView binds no view holders until it is measured and laid out, so it gets a 1000 by
     * 5000 box first; a position that does not fit in that box has no holder and the click throws.
     */
    private static void click(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void studyTabAsksForLoginAndReloadsAfterIt() {
        // Starting signed out is what makes the page's login call open LoginActivity.
        AppContext.getInstance().logout();
        studyTab().login("{}"); // the page's "log in"
        Intent login = next(main, LoginActivity.class);
        logIn();
        // Returning the login intent to main with code 100 and no data must reload the page with
        // the new token as its last query parameter.
        shadowOf(main).receiveResult(login, 100, null);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("token=" + AppContext.getInstance().getToken()));
    }

    @Test
    public void studyScreenTurnedKeepsOnePageThatReloadsAfterLogin() {
        AppContext.getInstance().logout();
        // recreate tears the activity down and builds it again as a rotation would; exactly one
        // page must be counted afterwards.
        StudyActivity study = Robolectric.buildActivity(StudyActivity.class).setup().recreate().get(); // turned once
        assertEquals(1, pages(study));
        WebView page = (WebView) ((CineWebView) study.findViewById(R.id.wvStudy)).getView();
        ((JsBridge) shadowOf(page).getJavascriptInterface("Android")).login("{}");
        Intent login = next(study, LoginActivity.class);
        logIn();
        // The same login round trip as on the main screen must reload the page kept after
        // recreation.
        shadowOf(study).receiveResult(login, 100, null);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("token=" + AppContext.getInstance().getToken()));
    }

    @Test
    public void catalogOpensVideoWithFollowingLessonsAndWebLesson() {
        logIn();
        // last_lesson_id l4 comes back below in pendingTags together with l2.
        studyTab().learn("{\"data\":{\"course_id\":\"c1\",\"course_name\":\"English Basics\",\"last_lesson_id\":\"l4\"}}");
        Intent opened = next(main, CatalogActivity.class);
        CatalogActivity catalog = Robolectric.buildActivity(CatalogActivity.class, opened).setup().get();
        RecyclerView list = (RecyclerView) catalog.findViewById(R.id.rlCatalog);
        // The catalog fills from the server after setup, so the test waits for all six rows with
        // both chapters expanded before clicking.
        waitFor(() -> list.getAdapter().getItemCount() == 6); // 2 chapters, expanded
        click(list, 1); // Unit 1 Hello, a video
        assertEquals("l1", next(catalog, APlayActivity.class).getStringExtra("content_id"));
        // Opening l1 must queue the later video lessons l2 and l4; the web lesson l3 is left out
        // of the list.
        assertEquals(Arrays.asList("l2", "l4"), AppContext.getInstance().pendingTags);
        click(list, 4); // Unit 2 Reading, a web page
        assertEquals("l3", next(catalog, WebActivity.class).getStringExtra("web_data"));
        // A cancelled result from the catalog must still reload the study page, exactly once.
        shadowOf(main).receiveResult(opened, Activity.RESULT_CANCELED, null); // back: the study page reloads
        assertEquals(1, shadowOf(page).getReloadInvocations());
    }

    /** Robolectric's media player keeps no playback params: this one does. */
    @Implements(MediaPlayer.class)
    public static class ParamsPlayer extends ShadowMediaPlayer {
        /**
         * Static so the test reads the speed set on whichever player the screen created, without
         * holding a reference to that player.
         */
        static PlaybackParams params = new PlaybackParams();
        @Implementation protected PlaybackParams getPlaybackParams() { return params; }
        @Implementation protected void setPlaybackParams(PlaybackParams p) { params = p; }
    }

    /** Robolectric's media session drops what controllers send: this one passes it on, in-process. */
    @Implements(MediaSession.class)
    public static class LocalSession extends ShadowMediaSession {
        /**
         * Each field holds the value last set on any session, which is how the controls and
         * controllers below reach the service's session.
         */
        static MediaSession.Callback callback;
        static PlaybackState state;
        static MediaMetadata metadata;
        @Implementation protected void setCallback(MediaSession.Callback c, Handler h) { callback = c; }
        @Implementation protected void setMetadata(MediaMetadata m) { metadata = m; }
        /**
         * Besides storing the state, it pushes it to every controller created so far, as a real
         * session notifies its controllers.
         */
        @Implementation protected void setPlaybackState(PlaybackState s) {
            state = s;
            for (LocalController c : LocalController.all) c.executeOnPlaybackStateChanged(s);
        }
    }

    @Implements(MediaController.class)
    public static class LocalController extends ShadowMediaController {
        static List<LocalController> all = new ArrayList<>();
        /**
         * Each controller registers itself on construction so that setPlaybackState can reach it.
         */
        @Override @Implementation protected void __constructor__(Context c, MediaSession.Token t) { super.__constructor__(c, t); all.add(this); }
        /**
         * Controllers read whatever the session last set, so every controller sees the same state
         * and metadata.
         */
        @Override @Implementation protected PlaybackState getPlaybackState() { return LocalSession.state; }
        @Override @Implementation protected MediaMetadata getMetadata() { return LocalSession.metadata; }
    }

    @Implements(MediaController.TransportControls.class)
    public static class LocalControls {
        /**
         * LocalSession.callback must already be set, that is, the service's session created, or
         * each of these calls throws NullPointerException.
         */
        @Implementation protected void playFromMediaId(String id, Bundle b) { LocalSession.callback.onPlayFromMediaId(id, b); }
        @Implementation protected void seekTo(long p) { LocalSession.callback.onSeekTo(p); }
        @Implementation protected void stop() { LocalSession.callback.onStop(); }
    }

    @Test
    @Config(shadows = {ParamsPlayer.class, LocalSession.class, LocalController.class, LocalControls.class})
    public void playerPlaysSavesProgressSharesAndPlaysOnInBackground() throws Exception {
        logIn();
        installWeChat();
        // Gives the lesson's file on the test server 30000 ms of media, so the shadow player can
        // prepare it by URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.getBaseUrl() + "/f/l5.wav"),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        // The service is created by hand and registered as the binding answer for its component,
        // so the screen's media browser connects to this very instance.
        Intent bind = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE);
        APlayService service = Robolectric.buildService(APlayService.class, bind).create().get();
        shadowOf(service.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(service, APlayService.class), service.onBind(bind));
        studyTab().play("{\"data\":{\"course_id\":\"c2\",\"lesson_id\":\"l5\"}}");
        ActivityController<APlayActivity> screen = Robolectric.buildActivity(APlayActivity.class, next(main, APlayActivity.class)).setup();
        // Main goes to the background as it would beneath the player screen.
        app.pause().stop(); // beneath the player
        APlayerView view = (APlayerView) screen.get().findViewById(R.id.apv_video);
        waitFor(view::isPlaying); // the lesson, then its slide image, then it plays
        ((RadioGroup) screen.get().findViewById(R.id.apv_speed)).getChildAt(2).performClick();
        assertEquals(1.5f, ParamsPlayer.params.getSpeed(), 0);
        // Ten seconds of main-looper time play the lesson up to the 10 s position that must later
        // be saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        shadowOf(screen.get()).clickMenuItem(R.id.action_share);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog); // 朋友圈 / 微信好友
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent shared = toWeChat();
        assertEquals("Listening 1", shared.getStringExtra("_wxobject_description"));
        assertTrue(shared.getStringExtra("_wxwebpageobject_webpageUrl").startsWith(server.getBaseUrl() + "/share?id="));

        screen.pause().stop(); // WeChat is up: part 0 at 10 s saved, here and on the server; APlayService plays on
        // Both the lesson detail from the server and the local learn log must show position 10,
        // and the server's learn status must be 1.
        waitFor(() -> {
            LessonModel l = ApiClient.getCourseApi().getLessonDetail(new RequestParams().put("cid", "l5").build())
                    .toBlocking().first().getResult().getDetail();
            return "10".equals(l.getLast_position()) && "1".equals(l.getLearn_status())
                    && ApiClient.getContentCache().loadLearnLog("l5").getLastPosition() == 10;
        });

        // Five more seconds pass with the screen stopped; the service keeps playing, so its
        // foreground notification has the first action and text 1/1 asserted below while the
        // screen's own view is not playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Notification playing = shadowOf(service).getLastForegroundNotification();
        assertEquals("暂停", playing.actions[0].title);
        assertEquals("1/1", playing.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(!view.isPlaying() && LocalSession.state.getState() == PlaybackState.STATE_PLAYING);
        weChatAnswers(screen, 0); // shared, and back here, where the service got to
        waitFor(() -> "分享成功，获得10积分，当前积分110".equals(ShadowToast.getTextOfLatestToast()));
        // The view must resume from where the service got to: at least 15000 ms, the saved 10 s
        // plus the 5 s idled.
        assertTrue(view.isPlaying() && view.getCurrentPosition() >= 15000);
    }

    /**
     * Registers a track in the shared MetadataCache with only its media id and URI, for
     * onPlayFromMediaId to find by id.
     */
    private static void track(String id, String url) {
        MetadataCache.getInstance().addMetadata(id, new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id)
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, url).build());
    }

    /**
     * Runs the main looper for the given seconds of simulated time, then reads the state the
     * service last set on its session.
     */
    private static int stateAfter(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return LocalSession.state.getState();
    }

    /** APlayService as a controller drives it: a pause while preparing, the library's end, a replay, a failed track. */
    @Test
    @Config(shadows = {ParamsPlayer.class, LocalSession.class, LocalController.class})
    public void backgroundPlaybackPausesStopsReplaysAndFails() {
        // wav plays 3000 ms without trouble; bad gets the error scheduled 500 ms in.
        String wav = server.getBaseUrl() + "/f/l2.wav", bad = server.getBaseUrl() + "/f/l5.wav";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.MediaInfo failing = new ShadowMediaPlayer.MediaInfo(3000, 0);
        failing.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(bad), failing);
        // The metadata cache is shared, so it is cleared to hold only the tracks this test adds.
        MetadataCache.getInstance().clear();
        track("0", wav);
        // Creating the service makes its session, whose callback LocalSession keeps for the direct
        // calls below; nothing is bound.
        APlayService service = Robolectric.buildService(APlayService.class).create().get();
        LocalSession.callback.onPlayFromMediaId("0", null); // no extras
        LocalSession.callback.onPause();                    // while it prepares
        assertEquals(PlaybackState.STATE_PAUSED, stateAfter(1));
        LocalSession.callback.onPlay();
        assertEquals(PlaybackState.STATE_PLAYING, stateAfter(1));
        // About a second of the 3000 ms has played, so three more seconds run past the end.
        assertEquals(PlaybackState.STATE_STOPPED, stateAfter(3)); // the library's end
        LocalSession.callback.onPlay();                           // again: from its start, not its end
        assertEquals(PlaybackState.STATE_PLAYING, stateAfter(1));
        track("1", bad);
        LocalSession.callback.onPlayFromMediaId("1", null);
        // After one second the error scheduled at 500 ms has fired, so the state must be
        // STATE_ERROR.
        assertEquals(PlaybackState.STATE_ERROR, stateAfter(1));
        assertTrue(shadowOf(service).getNotificationShouldRemoved()); // the notification goes with the foreground
    }

    /**
     * Native graphics mode draws real bitmaps, so the QR code shown on a large screen can be read
     * back by qrText.
     */
    @Test
    @Config(qualifiers = "large", shadows = ParamsPlayer.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void playerSharesByQrCodeOnLargeScreen() throws Exception {
        logIn();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.getBaseUrl() + "/f/l5.wav"),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        studyTab().play("{\"data\":{\"course_id\":\"c2\",\"lesson_id\":\"l5\"}}");
        APlayActivity player = Robolectric.buildActivity(APlayActivity.class, next(main, APlayActivity.class)).setup().get();
        shadowOf(player).clickMenuItem(R.id.action_share);
        String shareUrl = qrText();
        assertTrue(shareUrl.startsWith(server.getBaseUrl() + "/share?id="));
        new URL(shareUrl).openStream().close(); // scanned: the share page opens on the phone
        // Closing the QR dialog must bring the points toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        waitFor(() -> ShadowToast.showedToast("分享成功，获得10积分，当前积分110"));
    }
}
