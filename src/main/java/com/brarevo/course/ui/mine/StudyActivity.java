package com.brarevo.course.ui.mine;

import android.content.Intent;
import android.os.Bundle;

import com.daldeto.common.util.FragmentUtils;
import com.brarevo.course.R;
import com.brarevo.course.ui.TrackedActivity;
import com.brarevo.course.ui.study.StudyFragment;

/**
 * Hosts StudyFragment in the shared frame layout, with tracking turned off.
 */
public class StudyActivity extends TrackedActivity {
    private StudyFragment studyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_frame);

        // A recreated activity gets its fragment back from the fragment manager.
        studyFragment = (StudyFragment) getSupportFragmentManager().findFragmentByTag(StudyFragment.class.getName());
        if (studyFragment == null) {
            studyFragment = StudyFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), studyFragment, R.id.fl_container);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs after super.onStart() on every start, so tracking is turned off again each
        // time the activity returns to the foreground.
        disableTracking();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The study page's screens are started from here: their results go on to it, and a login
        // loads it again with the new token.
        studyFragment.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 100) {
            studyFragment.reload();
        }
    }
}
