/*
 * Covers the app's start and the discover side: tab switching in MainActivity, home grid and
 * banner taps, search, the course page's JavaScript bridge, typed web pages and opened push
 * notifications. openApp builds MainActivity and fills the shared app, main and grid fields,
 * waiting until the grid holds four items. open and start follow each screen the app launches by
 * idling the main looper, checking the started intent's class and building that activity from the
 * intent. Some tests reach private static singletons and private fields by reflection, and the
 * network is switched off through the ConnectivityManager shadow.
 */
package com.brarevo.course;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.brarevo.course.core.JsBridge;
import com.brarevo.course.core.widget.CineWebView;
import com.brarevo.course.data.DiscoverRepository;
import com.brarevo.course.ui.discover.CourseActivity;
import com.brarevo.course.ui.discover.HomeItem;
import com.brarevo.course.ui.discover.SearchActivity;
import com.brarevo.course.ui.home.MainActivity;
import com.brarevo.course.ui.home.WebActivity;
import com.brarevo.course.ui.study.StudyWebActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-6: the start, the home page, search, the course page, web pages and an opened push. */
@RunWith(RobolectricTestRunner.class)
public class StartDiscoverTest extends AppTestBase {

    /**
     * Kept so that a test can send MainActivity a new intent or move it to the background.
     */
    private ActivityController<MainActivity> app;
    private MainActivity main;
    private RecyclerView grid;

    private void openApp() {
        app = Robolectric.buildActivity(MainActivity.class).setup();
        main = app.get();
        grid = (RecyclerView) main.findViewById(R.id.rvDiscover);
        waitFor(() -> grid.getAdapter().getItemCount() == 4); // header, Start here, 2 courses
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        return start(from, type).get();
    }

    private static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
        // Anything posted to the main looper runs first, since a screen may be started from a
        // posted task; the next screen is then built from the intent that was actually sent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private void clickBanner(int index) {
        // The banner's first child is its ViewPager.
        ViewPager pages = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        // With an offscreen limit of 2, all three pages are made as children in page order, so a
        // child index equals a page index.
        pages.setOffscreenPageLimit(2); // all three made, in their order
        pages.getChildAt(index).performClick();
    }

    /**
     * The list is laid out first, because a RecyclerView has no view holders before layout, and
     * then the row at the adapter position is tapped.
     */
    private static void click(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static ShadowWebView page(Activity activity, int id) {
        return shadowOf((WebView) ((CineWebView) activity.findViewById(id)).getView());
    }

    /**
     * Concatenates the class names of all visible fragments, so the result equals a single name
     * only when exactly one tab is shown.
     */
    private String shown() {
        String shown = "";
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab.isVisible()) shown += tab.getClass().getSimpleName();
        }
        return shown;
    }

    @Test
    public void startShowsDiscoverSwitchesTabsAndTakesStudyAction() {
        openApp();
        assertEquals(AppContext.getInstance(), main.getApplication());
        assertEquals("DiscoverFragment", shown());
        main.findViewById(R.id.action_mine).performClick();
        assertEquals("MineFragment", shown());
        // A new intent carrying the action switches the running screen to the study tab and
        // selects its navigation item.
        app.newIntent(new Intent(main, MainActivity.class).putExtra("action", R.id.action_study));
        assertEquals("StudyFragment", shown());
        assertEquals(R.id.action_study, ((BottomNavigationView) main.findViewById(R.id.navigation)).getSelectedItemId());
        // started anew with the action, as PayActivity's "go study" does from a course opened by a push
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("action", R.id.action_study)).setup().get();
        assertEquals("StudyFragment", shown());
    }

    @Test
    public void homeOpensCourseByStatusBannerPicksTabNoNetworkIsTold() throws Exception {
        openApp();
        // Position 2 is the first course, c1, after the header and the Start here item.
        click(grid, 2);
        assertEquals("c1", shadowOf(main).getNextStartedActivity().getStringExtra("course_id"));
        // Banner 1 selects class tab 1, which changes the grid: position 2 is then a course still
        // to come, whose tap only shows a toast.
        clickBanner(1);
        assertEquals(1, ((TabLayout) main.findViewById(R.id.discoverClassPanel)).getSelectedTabPosition());
        click(grid, 2); // Math Thinking, to come
        assertEquals("该课程待推出", ShadowToast.getTextOfLatestToast());
        Field status = HomeItem.class.getDeclaredField("status"); // a course listed with no status: the tap does nothing
        status.setAccessible(true);
        // The adapter's data leaves out the header, so data index 1 is the row at adapter position
        // 2; with its status null, the tap neither shows a toast nor starts a screen.
        status.set(((BaseQuickAdapter) grid.getAdapter()).getData().get(1), null); // at position 2, after the header
        int toasts = ShadowToast.shownToastCount();
        click(grid, 2);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, the same tap is answered with the no-network toast instead.
        shadowOf(network).setActiveNetworkInfo(null);
        click(grid, 2);
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());

        // started again with no network: the home page from the database, whose banners keep their targets
        Field repository = DiscoverRepository.class.getDeclaredField("instance");
        repository.setAccessible(true);
        // Clearing the repository singleton makes openApp load the home page afresh while the
        // network is still off; it comes back only afterwards, so the banner targets checked below
        // are those of the offline load.
        repository.set(null, null);
        openApp();
        shadowOf(network).setActiveNetworkInfo(online);
        clickBanner(0);
        assertEquals("c1", shadowOf(main).getNextStartedActivity().getStringExtra("course_id"));
        clickBanner(2);
        // Banner 2 opens a web page at its link.
        assertEquals("https://www.example.com/open-day", page(open(main, WebActivity.class), R.id.cwv_web).getLastLoadedUrl());
        clickBanner(1);
        assertEquals(1, ((TabLayout) main.findViewById(R.id.discoverClassPanel)).getSelectedTabPosition());
    }

    @Test
    public void searchTypedKeywordListsAndOpensCourse() {
        openApp();
        main.findViewById(R.id.llSearch).performClick();
        SearchActivity search = open(main, SearchActivity.class);
        EditText query = (EditText) search.findViewById(R.id.search_src_text);
        query.setText("listening");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final RecyclerView list = (RecyclerView) search.findViewById(R.id.rlSearch);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        click(list, 0);
        assertEquals("c2", shadowOf(search).getNextStartedActivity().getStringExtra("course_id"));
    }

    @Test
    public void coursePageBridgeOpensWhatItNamesAndGetsLogin() throws Exception {
        openApp();
        main.findViewById(R.id.action_mine).performClick(); // Mine hears WeChat while shown; it asks a new user to log in
        waitFor(() -> shadowOf(main).getNextStartedActivity() != null); // the login; the user goes back
        main.findViewById(R.id.action_discover).performClick();
        click(grid, 2);
        ActivityController<CourseActivity> screen = start(main, CourseActivity.class);
        // MainActivity is paused and stopped so that it sits beneath the course page, as on a
        // device.
        app.pause().stop(); // beneath the course page
        CourseActivity course = screen.get();
        ShadowWebView page = page(course, R.id.cwv_course);
        // The page URL carries the course id, app version, site code and an empty token, since no
        // one is signed in.
        assertTrue(page.getLastLoadedUrl().matches(".*/content/course\\?cid=c1&appver=.*&sitecode=.*&token="));
        JsBridge bridge = (JsBridge) page.getJavascriptInterface("Android");
        // Each entry pairs a bridge method with the screen it must start: learn:study.Catalog, for
        // example, expects com.brarevo.course.ui.study.CatalogActivity after learn is invoked by
        // reflection with JSON naming c1 and a URL.
        for (String call : "course:discover.Course learn:study.Catalog play:aplay.APlay pre_confirm:discover.Pay open_browser:home.Web".split(" ")) {
            JsBridge.class.getMethod(call.split(":")[0], String.class).invoke(bridge, "{\"data\":{\"course_id\":\"c1\",\"url\":\"http://x/\"}}");
            assertEquals("com.brarevo.course.ui." + call.split(":")[1] + "Activity",
                    shadowOf(course).getNextStartedActivity().getComponent().getClassName());
        }
        // login starts a screen, and delivering result code 100 back to the course page makes it
        // emit the onLogin callback into the page.
        bridge.login("{\"method\":\"login\",\"callback\":\"onLogin\"}");
        shadowOf(course).receiveResult(shadowOf(course).getNextStartedActivity(), 100, null);
        assertTrue(page.getLastLoadedUrl().startsWith("javascript:_cine_listener.emit('onLogin',"));
        // The toolbar's share action reaches the page as a JavaScript call naming 'outer_share'.
        course.findViewById(R.id.action_share).performClick();
        assertTrue(page.getLastLoadedUrl().contains("'outer_share'"));

        installWeChat();
        String share = "{\"method\":\"share\",\"callback\":\"onShare\",\"data\":{\"title\":\"English Basics\",\"link\":\"http://x/c1\",\"desc\":\"Start here\",\"type\":\"0\"}}";
        // With the share app installed, the share request is handed to it, carrying the link as
        // the web page URL.
        bridge.share(share);
        assertEquals("http://x/c1", toWeChat().getStringExtra("_wxwebpageobject_webpageUrl"));
        screen.pause().stop(); // WeChat is up
        int toasts = ShadowToast.shownToastCount(), dialogs = ShadowDialog.getShownDialogs().size();
        // Answer 0 is passed on to the page's onShare callback.
        weChatAnswers(screen, 0);
        assertTrue(page.getLastLoadedUrl().startsWith("javascript:_cine_listener.emit('onShare',"));
        long settled = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > settled); // time for a server's answer to any other screen
        assertEquals(toasts, ShadowToast.shownToastCount()); // the page's answer alone: no "没有权限" from Mine beneath
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        bridge.share(share);
        toWeChat();
        screen.pause().stop();
        // Answer -2 instead brings exactly one new toast, whose text is checked next.
        weChatAnswers(screen, -2);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webPagesByType() throws Exception {
        openApp();
        // A null argument still opens the address page, at the server's /address path with case=1
        // first in the query.
        Navigator.openAddress(main, null); // as the order page does
        WebActivity address = open(main, WebActivity.class);
        ShadowWebView page = page(address, R.id.cwv_web);
        assertTrue(page.getLastLoadedUrl().startsWith(server.getBaseUrl() + "/address?case=1&"));
        ((WebActivity.AddressBridge) page.getJavascriptInterface("Android")).address("{\"data\":{\"name\":\"Li\"}}");
        // The page's address call sets the screen's result to code 100, with the JSON that was
        // sent included in web_data.
        assertEquals(100, shadowOf(address).getResultCode());
        assertTrue(shadowOf(address).getResultIntent().getStringExtra("web_data").contains("\"name\":\"Li\""));

        Navigator.openWeb(main, "积分规则", null, "web_type_val_rule_point", null); // as the points page does
        final ShadowWebView rules = page(open(main, WebActivity.class), R.id.cwv_web);
        // The rules page is loaded as data rather than by URL, and only later, so it is awaited.
        waitFor(() -> rules.getLastLoadDataWithBaseURL() != null);
        assertTrue(rules.getLastLoadDataWithBaseURL().data.contains("注册奖励100积分"));

        Navigator.openWeb(main, "Unit 1", null, "web_type_val_learn_other", "l1"); // as the catalog does
        WebActivity lesson = open(main, WebActivity.class);
        // For a lesson page type, WebActivity finishes at once and starts StudyWebActivity, whose
        // WebView is given the lesson's HTML.
        assertTrue(lesson.isFinishing());
        final ShadowWebView content = shadowOf((WebView) open(lesson, StudyWebActivity.class).findViewById(R.id.webStudy));
        waitFor(() -> content.getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>Say hello.</p>", content.getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void openedPushOpensCourseOrWebPage() {
        openApp();
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        // The same intent is reused, and putExtra replaces the earlier payload; content_type 1
        // opens the named course and 2 opens the link in a web page.
        main.sendBroadcast(opened.putExtra("cn.jpush.android.EXTRA", "{\"content_type\":\"1\",\"course_id\":\"c2\"}"));
        assertEquals("c2", open(main, CourseActivity.class).getIntent().getStringExtra("course_id"));
        main.sendBroadcast(opened.putExtra("cn.jpush.android.EXTRA", "{\"content_type\":\"2\",\"link\":\"http://x/news\"}"));
        assertEquals("http://x/news", page(open(main, WebActivity.class), R.id.cwv_web).getLastLoadedUrl());
    }
}
