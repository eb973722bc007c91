/*
 * Drives a minimal screen through its lifecycle under Robolectric. It checks that the presenter
 * the screen creates is bound to it once set up. It then checks that destroying the screen clears
 * the presenter's view and ends a subscription the presenter still holds.
 */
package com.daldeto.common.mvp;

import com.brarevo.course.R;
import com.brarevo.course.ui.DefaultPagePresenter;
import com.brarevo.course.ui.PageView;
import com.brarevo.course.ui.TrackedMvpActivity;
import com.daldeto.common.model.ResModel;
import com.daldeto.common.rx.ResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.os.Bundle;

import rx.Observable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** A screen's presenter is attached to it while it lives and detached when it is destroyed. */
@RunWith(RobolectricTestRunner.class)
public class MvpActivityTest {

    public static class Screen extends TrackedMvpActivity<PageView, DefaultPagePresenter<PageView>> {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // setTheme only takes effect if it is called before any views are created, so it has
            // to precede super.onCreate.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public DefaultPagePresenter<PageView> createPresenter() {
            return new DefaultPagePresenter<>();
        }
    }

    @Test
    public void presenterFollowsTheScreen() {
        // setup() runs the screen through create, start and resume, so the presenter is created
        // and attached before the assertions.
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        DefaultPagePresenter<PageView> presenter = screen.getPresenter();
        assertNotNull(presenter);
        assertSame(screen, presenter.getView());

        ResultCallback<String> pending = new ResultCallback<String>() {
        };
        // Observable.never() neither emits nor completes, so this subscription stays open until
        // something unsubscribes it.
        presenter.subscribe(Observable.<ResModel<String>>never(), pending);
        assertFalse(pending.isUnsubscribed());

        controller.pause().stop().destroy();
        assertNull(presenter.getView());
        // Only the destroy step can have ended the never-ending subscription, so this proves the
        // presenter unsubscribes on detach.
        assertTrue(pending.isUnsubscribed());
    }
}
