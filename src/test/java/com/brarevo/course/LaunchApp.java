/*
 * Builds the launcher screen under Robolectric, waits until the discover grid holds more than one
 * item, lays the window out at 1080 by 3600 pixels and prints the server's address followed by
 * each visible non-empty text in the view tree.
 */
package com.brarevo.course;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarevo.course.ui.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * The app's start, run by name only (surefire's default includes don't match it):
 * mvn -B -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 * Starts the server stand-in, opens the launcher through AppContext and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp extends AppTestBase {

    @Test
    public void launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView grid = (RecyclerView) main.findViewById(R.id.rvDiscover);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter().getItemCount() > 1;
            }
        });
        View screen = main.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3600, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 3600);
        System.out.println("Server stand-in at " + server.getBaseUrl() + "; " + main.getClass().getSimpleName() + " shows:");
        print(screen);
    }

    /**
     * Walks the tree depth first in child order; a view that is not VISIBLE is skipped along with
     * everything it holds, and any TextView, buttons and edit fields included, is printed only
     * when its text is non-empty.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
