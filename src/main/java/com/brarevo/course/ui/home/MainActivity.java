package com.brarevo.course.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.brarevo.course.Navigator;
import com.brarevo.course.R;
import com.brarevo.course.ui.TrackedActivity;
import com.brarevo.course.ui.discover.DiscoverFragment;
import com.brarevo.course.ui.mine.MineFragment;
import com.brarevo.course.ui.study.StudyFragment;

/**
 * The launcher: Discover, Study and Mine as bottom navigation tabs. A tab's fragment is added on
 * its first selection and then shown and hidden; the tabs track themselves and set their own
 * toolbars.
 */
public class MainActivity extends TrackedActivity {

    private BottomNavigationView navigation;
    /**
     * All three tabs are built with the activity. onActivityResult and onBackPressed use
     * studyFragment even when the study tab was never opened.
     */
    private DiscoverFragment discoverFragment = DiscoverFragment.newInstance();
    private StudyFragment studyFragment = StudyFragment.newInstance();
    private MineFragment mineFragment = MineFragment.newInstance();
    private Fragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tabs track themselves, so this screen does not.
        disableTracking();
        setContentView(R.layout.activity_main);
        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                showTab(item.getItemId());
                return true;
            }
        });
        // Discover is shown first, so current is set. An "action" extra then switches tabs through
        // the listener; for example, the study tab's id hides discover and adds study.
        showTab(R.id.action_discover);
        // 0 means no extra was given.
        int action = getIntent().getIntExtra("action", 0);
        if (action != 0) {
            navigation.setSelectedItemId(action);
        }
    }

    /**
     * PayActivity's "go study" arrives here, or starts this screen, with the study tab's id as the
     * "action" extra.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int action = intent.getIntExtra("action", 0);
        if (action != 0) {
            navigation.setSelectedItemId(action);
        }
    }

    private void showTab(int itemId) {
        // Any id other than study or mine falls back to discover.
        Fragment next = itemId == R.id.action_study ? studyFragment : itemId == R.id.action_mine ? mineFragment : discoverFragment;
        // Reselecting the current tab does nothing.
        if (next == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        // A tab is added only once and afterwards just shown or hidden, so its views and web
        // history survive switching.
        if (next.isAdded()) {
            transaction.show(next);
        } else {
            transaction.add(R.id.fl_container, next);
        }
        // The commit runs at once, so isAdded is already true on the next switch. It does not
        // throw if state was already saved.
        transaction.commitNowAllowingStateLoss();
        current = next;
    }

    @Override
    public void onBackPressed() {
        // The study page goes back within its web view first.
        if (current == studyFragment && studyFragment.canGoBack()) {
            studyFragment.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The study page's screens are started from here: their results go on to it.
        studyFragment.onActivityResult(requestCode, resultCode, data);
        // After a login the study page is loaded again with the new token.
        if (requestCode == 1001 && resultCode == 100) {
            studyFragment.reload();
        }
    }

    /**
     * Discover asks for a login when the server answers no_login.
     */
    public void onLoginRequired() {
        Navigator.openLogin(this);
    }

    /**
     * Mine asks for a login after a logout or on no_login.
     */
    public void toLogin() {
        Navigator.openLogin(this);
    }

    /**
     * Study asks for a login on no_login.
     */
    public void goLogin() {
        Navigator.openLogin(this);
    }
}
