/*
 * Round-trips data through the ContentCacheImpl singleton into the database from DbManager and
 * back out. The home test first empties the banner and tab tables, since the database outlives a
 * single test. It then saves banners alone, and afterwards banners together with a tab holding two
 * categories, one without courses, reading each back through loadHome's Observable. The second
 * test covers the user record, where saveToken names u7 as the account before its head image is
 * updated, and download tasks with their media rows.
 */
package com.brarevo.course.cache2;

import com.brarevo.course.AppContext;
import com.brarevo.course.bean.db.BstcUser;
import com.brarevo.course.bean.db.DContentMedias;
import com.brarevo.course.bean.db.DContentMediasDao;
import com.brarevo.course.bean.db.DContentTask;
import com.brarevo.course.bean.db.DaoSession;
import com.brarevo.course.DbManager;
import com.brarevo.course.model.content.BannerModel;
import com.brarevo.course.model.content.CategoryModel;
import com.brarevo.course.model.content.CourseModel;
import com.brarevo.course.model.content.TabModel;
import com.brarevo.course.model.content.V2Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The home page stored through ContentCacheImpl (database via DbManager) and read back whole. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ContentCacheTest {

    @Test
    public void homeStoredAndReadBackWhole() {
        ContentCache cache = ContentCacheImpl.getInstance();
        // the database stays open across tests in one JVM: start from an empty home page
        DaoSession session = DbManager.getInstance().getDaoSession();
        session.getBstcBannerDao().deleteAll();
        session.getBstcTabDao().deleteAll();
        // With no banners and no tabs stored, loadHome emits null rather than an empty home page.
        assertNull(cache.loadHome().toBlocking().single());

        BannerModel banner = new BannerModel();
        banner.setLesson_id("c9");
        banner.setName("Spring");
        banner.setImg("b.png");
        banner.setType("1");
        // banners alone are a cached home page too
        cache.saveHome(Collections.singletonList(banner), null);
        assertEquals("Spring", cache.loadHome().toBlocking().single().getBanners().get(0).getName());

        CourseModel course = new CourseModel();
        course.setId("42");
        course.setName("Piano");
        course.setPrice("9.90");
        course.setImg("p.png");
        course.setTotal_join(7);
        course.setStatus("1");
        CategoryModel category = new CategoryModel();
        category.setId("3");
        category.setName("Music");
        category.setCourses(Collections.singletonList(course));
        CategoryModel empty = new CategoryModel();
        empty.setId("4");
        empty.setName("Art");
        TabModel tab = new TabModel();
        tab.setId("t1");
        tab.setName("Kids");
        tab.setImage("t.png");
        tab.setImage_active("ta.png");
        tab.setCategorys(Arrays.asList(category, empty));
        // Saving the same banner again must not add a second one; one banner comes back below.
        cache.saveHome(Collections.singletonList(banner), Collections.singletonList(tab));

        V2Home home = cache.loadHome().toBlocking().single();
        BannerModel b = home.getBanners().get(0);
        // Every stored field of the banner must read back unchanged, joined with spaces to be
        // checked in one assertion.
        assertEquals(1, home.getBanners().size());
        assertEquals("c9 Spring b.png 1", b.getLesson_id() + " " + b.getName() + " " + b.getImg() + " " + b.getType());
        TabModel t = home.getTabs().get(0);
        assertEquals(1, home.getTabs().size());
        assertEquals("t1 Kids t.png ta.png", t.getId() + " " + t.getName() + " " + t.getImage() + " " + t.getImage_active());
        assertEquals(2, t.getCategorys().size());
        CategoryModel c = t.getCategorys().get(0);
        assertEquals("3 Music", c.getId() + " " + c.getName());
        // A category saved with no courses reads back with null courses, not an empty list.
        assertNull(t.getCategorys().get(1).getCourses());
        CourseModel m = c.getCourses().get(0);
        assertEquals(1, c.getCourses().size());
        // All six course fields, the number included, must survive the round trip.
        assertEquals("42 Piano 9.90 p.png 7 1", m.getId() + " " + m.getName() + " " + m.getPrice() + " "
                + m.getImg() + " " + m.getTotal_join() + " " + m.getStatus());
    }

    @Test
    public void userAndDownloadTasksWithMediasReadBack() {
        ContentCache cache = ContentCacheImpl.getInstance();
        cache.saveUser(new BstcUser("u7", "ann", "Ann", "138", null, "86", null, "1", null, "5", "0", "0"));
        // updateHeadImage runs after the token names u7, and the new image must read back on that
        // user alongside the nickname saved before.
        AppContext.getInstance().saveToken("tk", "u7");
        cache.updateHeadImage("h.png");
        assertEquals("Ann h.png", cache.loadUser().getNickname() + " " + cache.loadUser().getHead_image());

        cache.saveTask(new DContentTask("k2", "B", "b", 2, "L1", "p1", "P", 1, 0, 0, 0, 0));
        cache.saveTask(new DContentTask("k1", "A", "a", 1, "L1", "p1", "P", 1, 0, 0, 0, 0));
        DContentMediasDao medias = DbManager.getInstance().getDaoSession().getDContentMediasDao();
        medias.insertOrReplace(new DContentMedias("m1.mp4", "c1", "k1", "1", 10, null, 1, "/a", 5, 5, true));
        medias.insertOrReplace(new DContentMedias("m2.mp4", "c1", "k1", "1", 10, null, 2, "/b", 0, 5, false));
        // k1 was saved after k2 yet must come first when tasks of L1 are listed.
        assertEquals("k1 k2", cache.getTasks("L1").get(0).getContent_id() + " " + cache.getTasks("L1").get(1).getContent_id());
        assertEquals(2, cache.getMedias("k1").size());
        // Of k1's two medias only m1 has the final flag true, so it is the one returned first for
        // status true.
        assertEquals("m1.mp4", cache.loadMediasByStatus("k1", true).get(0).getUrl());
        cache.deleteTask("k1");
        // Once k1 is deleted, getTask returns null for it.
        assertNull(cache.getTask("k1"));
    }
}
