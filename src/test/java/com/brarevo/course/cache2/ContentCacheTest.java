package com.brarevo.course.cache2;

import com.brarevo.course.AppContext;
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
        cache.saveHome(Collections.singletonList(banner), Collections.singletonList(tab));

        V2Home home = cache.loadHome().toBlocking().single();
        BannerModel b = home.getBanners().get(0);
        assertEquals(1, home.getBanners().size());
        assertEquals("c9 Spring b.png 1", b.getLesson_id() + " " + b.getName() + " " + b.getImg() + " " + b.getType());
        TabModel t = home.getTabs().get(0);
        assertEquals(1, home.getTabs().size());
        assertEquals("t1 Kids t.png ta.png", t.getId() + " " + t.getName() + " " + t.getImage() + " " + t.getImage_active());
        assertEquals(2, t.getCategorys().size());
        CategoryModel c = t.getCategorys().get(0);
        assertEquals("3 Music", c.getId() + " " + c.getName());
        assertNull(t.getCategorys().get(1).getCourses());
        CourseModel m = c.getCourses().get(0);
        assertEquals(1, c.getCourses().size());
        assertEquals("42 Piano 9.90 p.png 7 1", m.getId() + " " + m.getName() + " " + m.getPrice() + " "
                + m.getImg() + " " + m.getTotal_join() + " " + m.getStatus());
    }
}
