package com.brarevo.course;

import android.app.Application;

import com.brarevo.course.core.utils.RequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The app's manifest and resources reach Robolectric, and first-commit code runs in it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildTest {

    @Test
    public void resourcesAndParams() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.brarevo.course", app.getPackageName());
        assertEquals(app.getString(R.string.app_name), app.getApplicationInfo().loadLabel(app.getPackageManager()).toString());
        RequestParams params = new RequestParams();
        assertNull(params.getParams());
        assertEquals(2, params.put("a", 1).put("a", 2).getParams().get("a"));
    }
}
