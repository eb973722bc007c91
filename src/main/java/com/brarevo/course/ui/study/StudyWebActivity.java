/*
 * Opens a screen titled with the "name" extra and shows the HTML body of the lesson whose id
 * arrives as the "content_id" extra. onCreate binds the web view and then calls loadLesson, which
 * requests the lesson detail from the course API. On success the remark is rendered by
 * showContent, and on failure the message goes to showError.
 */
package com.brarevo.course.ui.study;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldeto.common.rx.DetailCallback;
import com.daldeto.common.model.ResultModel;
import com.brarevo.course.ApiClient;
import com.brarevo.course.R;
import com.brarevo.course.core.utils.RequestParams;
import com.brarevo.course.model.content.LessonModel;
import com.brarevo.course.ui.TrackedActivity;

public class StudyWebActivity extends TrackedActivity {

    @BindView(R.id.webStudy)
    WebView webStudy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("name"));
        setContentView(R.layout.activity_study_web);
        // Must follow setContentView, because the web view is looked up in that layout.
        ButterKnife.bind(this);

        String cid = getIntent().getStringExtra("content_id");
        
        loadLesson(cid);
    }

    private void loadLesson(String cid){
        // The content id is sent as the "cid" request parameter.
        subscribe(ApiClient.getCourseApi().getLessonDetail(new RequestParams().put("cid", cid).build()), new DetailCallback<LessonModel>() {
            @Override
            public void onSuccess(ResultModel<LessonModel> result) {
                showContent(result.getDetail().getRemark());
            }

            @Override
            public void onFailure(String msg, String debugMsg) {
                showError(msg, debugMsg);
            }
        });
    }

    private void showContent(String content){
        // Enables scripts in the lesson HTML, which the static view in LessonInfoFragment does not
        // do.
        webStudy.getSettings().setJavaScriptEnabled(true);
        webStudy.loadDataWithBaseURL(ApiClient.getInstance().getBaseUrl(), content, "text/html", "utf-8", null);
    }
}
