/*
 * Drives offline lesson downloads end to end under Robolectric, with a freshly registered account
 * signed in before each test. Downloads start either through the catalog's download panel or by
 * saving a DContentTask straight into DownloadCacheManager. Progress is read back through the
 * manager's per-content status, which waitStatus polls while advancing the main looper, and files
 * are checked at the paths FileDownloader derives from each URL. Every test that waits for a
 * finished or failed download first calls startDownloadService, and the service is unbound after
 * each test. The last two tests call compareLessonMedia directly to check how an update plan is
 * built.
 */
package com.brarevo.course;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.brarevo.course.bean.db.DContentMedias;
import com.brarevo.course.bean.db.DContentTask;
import com.brarevo.course.bean.db.DUpdateImage;
import com.brarevo.course.cache.DownloadCacheManager;
import com.brarevo.course.core.JsBridge;
import com.brarevo.course.core.utils.RequestParams;
import com.brarevo.course.core.widget.CineWebView;
import com.brarevo.course.model.content.LessonImageModel;
import com.brarevo.course.model.content.LessonMediaModel;
import com.brarevo.course.ui.auth.LoginActivity;
import com.brarevo.course.ui.home.MainActivity;
import com.brarevo.course.ui.mine.DownLessonActivity;
import com.brarevo.course.ui.mine.DownloadActivity;
import com.brarevo.course.ui.study.CatalogActivity;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 23-24: a lesson downloaded for offline use from the catalog; the downloads screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class DownloadsTest extends AppTestBase {

    /** A new account signed in on the login screen; 40% of the storage is free. */
    @Before
    public void signIn() {
        // The arguments are total, free and available blocks for the root path; job24 later
        // expects 600000 on the storage bar, which is the 1000000 total minus the 400000
        // available.
        ShadowStatFs.registerStats("/", 1000000, 400000, 400000);
        // The remainder has at most eight digits and is not zero-padded, so the number is 137 plus
        // up to eight digits; a value that differs per run gives a new account every time.
        String phone = "137" + System.nanoTime() % 100000000;
        // The code is requested first so that register can send the auth code the server holds for
        // that same phone.
        ApiClient.getCourseApi().sendAuthCode(new RequestParams().put("phone", phone).build()).toBlocking().first();
        ApiClient.getCourseApi().register(new RequestParams().put("phone", phone).put("password", "secret1")
                .put("auth_code", server.lastCode(phone)).build()).toBlocking().first();
        // Only the account is made through the API; the sign-in itself goes through the login
        // screen's fields and button.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.etPhone)).setText(phone);
        ((TextView) login.findViewById(R.id.etPassword)).setText("secret1");
        login.findViewById(R.id.btnLogin).performClick();
        // Waiting until the login screen finishes means every test starts signed in.
        waitFor(login::isFinishing);
    }

    /**
     * Unbinding after each test means a later test binds FileDownloader's service anew rather than
     * reusing this one.
     */
    @After
    public void stopDownloadService() {
        FileDownloader.getImpl().unBindService();
    }

    /** The system starts FileDownloader's service, which the app asked for. */
    private static void startDownloadService() {
        // Robolectric does not run a requested service by itself: the intent the app passed to
        // startService is taken from the shadow application, the service is built with it, created
        // and given one start command with flags 0 and start id 1.
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class,
                shadowOf(AppContext.getInstance()).getNextStartedService()).create().startCommand(0, 1);
    }

    /**
     * Polls until the manager reports the given status; as these tests use it, 1 is downloading, 2
     * paused and 3 finished. Each poll moves the main looper's clock by 20 ms so that callbacks
     * posted with a delay get to run.
     */
    private static void waitStatus(String contentId, int status) {
        waitFor(() -> { // FileDownloader posts its callbacks with a delay
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return DownloadCacheManager.getInstance().getDownloadStatus(contentId) == status;
        });
    }

    private static String url(String name) {
        return server.getBaseUrl() + "/f/" + name;
    }

    /**
     * FileDownloader's default save path is derived from the URL alone, so the test can predict
     * where a download lands without asking the app.
     */
    private static File file(String name) {
        return new File(FileDownloadUtils.getDefaultSaveFilePath(url(name))); // in the study folder
    }

    /**
     * Checks that the screen started from `from` is of the given class, then builds it from that
     * very intent so its extras arrive as the app sent them; if nothing was started the intent is
     * null and the call throws.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * A RecyclerView makes no view holders until it is laid out, so the list is measured unbounded
     * and laid out at 1000 by 5000 pixels before the holder at the position is looked up; a
     * position with no holder throws a NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Position 1 is the lesson row, because position 0 holds its chapter.
     */
    private static View panel(RecyclerView list, int id) {
        return row(list, 1).findViewById(id);
    }

    @Test
    public void job23_catalogDownloadsLessonPausesResumesAndPlaysOffline() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_study);
        // The study tab's page reaches the app through its "Android" JavaScript interface; calling
        // learn with course c2 and last lesson l5 starts the catalog, which next() then checks and
        // builds.
        WebView page = (WebView) ((CineWebView) main.findViewById(R.id.wvStudy)).getView();
        ((JsBridge) shadowOf(page).getJavascriptInterface("Android"))
                .learn("{\"data\":{\"course_id\":\"c2\",\"course_name\":\"Listening Starter\",\"last_lesson_id\":\"l5\"}}");
        CatalogActivity catalog = next(main, CatalogActivity.class);
        RecyclerView list = (RecyclerView) catalog.findViewById(R.id.rlCatalog);
        waitFor(() -> list.getAdapter().getItemCount() == 2); // chapter, lesson l5
        // The same panel acts by the lesson's state: the first tap starts the download, then taps
        // pause, resume and, once finished, play.
        panel(list, R.id.downPanel).performClick(); // download
        waitStatus("l5", 1);
        assertEquals(View.VISIBLE, panel(list, R.id.downProgress).getVisibility());
        panel(list, R.id.downPanel).performClick(); // pause
        assertEquals(View.VISIBLE, panel(list, R.id.downPause).getVisibility());
        panel(list, R.id.downPanel).performClick(); // resume
        // The service is started only after the resume, so finishing is awaited from here on.
        startDownloadService();
        waitStatus("l5", 3);
        assertEquals(View.VISIBLE, panel(list, R.id.downOver).getVisibility());
        // Status 3 alone is not taken as proof: the audio must be on disk at its full 8044 bytes
        // and the lesson's image must exist too.
        assertEquals(8044, file("l5.wav").length());
        assertTrue(file("l5a.jpg").exists());
        assertFalse(SPUtils.getInstance().getStringSet("lesson_has_quiz", Collections.<String>emptySet()).contains("l5")); // l5 has no quiz
        panel(list, R.id.downPanel).performClick(); // play offline
        assertEquals("l5", shadowOf(catalog).getNextStartedActivity().getStringExtra("content_id"));
    }

    /** Learns in the course, then downloads a lesson as the catalog's download panel does. */
    private static void download(String courseId, String contentId) {
        ApiClient.getCourseApi().saveLessonProgress(new RequestParams().put("cid", courseId).put("lesson_id", contentId).build())
                .toBlocking().first();
        // lesson_id is given the course id and short_name the content id; job24 relies on the
        // latter when it expects a lesson row whose name starts with "l5 - ".
        DContentTask task = new DContentTask();
        task.setContent_id(contentId);
        task.setLesson_id(courseId);
        task.setShort_name(contentId);
        // Saving the task is what starts the download; waiting for status 1 makes each call return
        // with its lesson downloading, so both downloads in job24 are running before any screen
        // opens.
        DownloadCacheManager.getInstance().saveTask(task);
        waitStatus(contentId, 1);
    }

    /**
     * Accepts the most recent dialog, which is the confirmation each long-press delete opens.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void job24_downloadsListCoursesClearOneAndDriveLessons() {
        download("c1", "l1");
        download("c2", "l5");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_mine);
        main.findViewById(R.id.clDown).performClick();
        DownloadActivity downloads = next(main, DownloadActivity.class);
        RecyclerView courses = (RecyclerView) downloads.findViewById(R.id.rvDown);
        waitFor(() -> courses.getAdapter().getItemCount() == 2);
        // 600000 is the 1000000 registered blocks minus the 400000 available.
        assertEquals(600000, ((ProgressBar) downloads.findViewById(R.id.fileProgress)).getProgress());
        row(courses, 0).performClick(); // Listening Starter
        DownLessonActivity lessons = next(downloads, DownLessonActivity.class);
        RecyclerView list = (RecyclerView) lessons.findViewById(R.id.rvDownLesson);
        // A tap on a downloading lesson pauses it at once, so status 2 is read without waiting.
        row(list, 0).performClick(); // pause
        assertEquals(2, DownloadCacheManager.getInstance().getDownloadStatus("l5"));
        // Unlike the row tap, the start and pause buttons are not read back at once, so each
        // change is awaited.
        lessons.findViewById(R.id.btnStart).performClick();
        waitStatus("l5", 1);
        lessons.findViewById(R.id.btnPause).performClick();
        waitStatus("l5", 2);
        row(list, 0).performClick(); // resume
        startDownloadService();
        waitStatus("l5", 3);
        // l1 is expected to finish as well, though only l5 was resumed by a row tap on this
        // screen.
        waitStatus("l1", 3);
        assertTrue(((TextView) row(list, 0).findViewById(R.id.tvName)).getText().toString().startsWith("l5 - "));
        row(list, 0).performClick(); // play offline
        assertEquals("l5", shadowOf(lessons).getNextStartedActivity().getStringArrayExtra("play_list")[0]);
        assertTrue(row(list, 0).performLongClick()); // consumed: the tap's pause, start or play doesn't follow
        confirm();
        // The delete is checked both on disk and in the list.
        waitFor(() -> !file("l5.wav").exists() && list.getAdapter().getItemCount() == 0);
        assertTrue(row(courses, 1).performLongClick()); // English Basics; consumed: its lessons don't open
        confirm();
        waitFor(() -> !file("l1.mp4").exists() && courses.getAdapter().getItemCount() == 0); // l5 went above: none left
    }

    @Test
    public void failedDownloadPausesItsLesson() {
        DContentTask task = new DContentTask(); // a paused lesson whose file is gone from the server
        task.setContent_id("gone");
        task.setLesson_id("c2");
        task.setShort_name("gone");
        // Status 2 marks the lesson paused, so startContent below has something to resume.
        task.setStatus(2);
        ApiClient.getContentCache().saveTask(task);
        DContentMedias media = new DContentMedias();
        media.setUrl(url("gone.wav"));
        media.setParent_id("gone");
        media.setCourse_id("c2");
        media.setDownPath(file("gone.wav").getPath());
        // The id is made the way FileDownloader makes it from URL and path, so it matches the id
        // of a download of this URL to this file.
        media.setDownId(FileDownloadUtils.generateId(url("gone.wav"), media.getDownPath()));
        media.setStatus(false);
        // The media row goes straight into the database, giving the lesson a file to fetch that
        // the server cannot serve.
        DbManager.getInstance().getDaoSession().getDContentMediasDao().insertOrReplace(media);
        DownloadCacheManager.getInstance().startContent("gone"); // resumed
        startDownloadService();
        waitStatus("gone", 2); // failed: paused again, to be resumed
    }

    @Test
    public void updateCheckFindsCachedLessonUpToDate() {
        LessonMediaModel media = new LessonMediaModel(); // as the server lists it, at its own host
        media.setUrl("http://www.lessons.example/f/a.mp3");
        media.setType("audio");
        media.setDuration(30);
        DContentMedias cached = new DContentMedias();
        cached.setType("audio");
        cached.setDuration(30);
        DownloadCacheManager manager = (DownloadCacheManager) DownloadCacheManager.getInstance();
        // The cached entry is keyed by toCachePath of the listed URL and matches it in type and
        // duration, so the null result means no update is planned for l9.
        assertNull(manager.compareLessonMedia("l9", Collections.singletonList(media),
                Collections.singletonMap(manager.toCachePath(media.getUrl()), cached)));
    }

    @Test
    public void updateCheckPlansImageUnderItsOwnUrl() {
        LessonImageModel image = new LessonImageModel();
        image.setUrl(url("l5a.jpg"));
        LessonMediaModel media = new LessonMediaModel();
        media.setUrl(url("l5.wav"));
        media.setImages(Collections.singletonList(image));
        // The only cached entry, old.wav, matches nothing listed, so a plan comes back; the first
        // DUpdateImage in its first list belongs to the lesson's image.
        DUpdateImage planned = ((DownloadCacheManager) DownloadCacheManager.getInstance()).compareLessonMedia("l5",
                Collections.singletonList(media), Collections.singletonMap("old.wav", new DContentMedias())).values().iterator().next().get(0);
        // The planned path is the one FileDownloader derives from the image's own URL, not from
        // the audio's.
        assertEquals(FileDownloadUtils.getDefaultSaveFilePath(url("l5a.jpg")), planned.getDownPath());
    }
}
