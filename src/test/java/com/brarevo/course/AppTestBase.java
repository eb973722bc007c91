package com.brarevo.course;

import android.os.Looper;

import com.brarevo.course.server.CourseServer;

import org.junit.After;
import org.junit.BeforeClass;

import java.io.IOException;
import java.net.URI;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** App tests: one server stand-in per JVM on the port the build reserved (course.api.url), or a free one. */
public abstract class AppTestBase {

    protected static CourseServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            String url = System.getProperty("course.api.url", "");
            server = new CourseServer().start(url.isEmpty() ? 0 : URI.create(url).getPort());
        }
        System.setProperty("course.api.url", server.getBaseUrl());
    }

    /** Runs the main looper until the condition holds (requests run on background threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("timed out");
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
