/*
 * Shows the about layout and fills its version label with the installed app's version name, read
 * at runtime.
 */
package com.brarevo.course.ui.mine;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.brarevo.course.R;
import com.brarevo.course.ui.TrackedActivity;

/**
 * The app's version and the about text.
 */
public class AboutActivity extends TrackedActivity {

    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.about_e)
    TextView aboutE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding has to follow setContentView, since the bound views are looked up in the
        // inflated layout; before that, tvVersion would still be null.
        ButterKnife.bind(this);
        tvVersion.setText("版本 " + AppUtils.getAppVersionName());
    }
}
