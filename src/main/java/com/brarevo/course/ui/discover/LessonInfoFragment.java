/*
 * Shows one lesson's name, like count and HTML description, and lets a logged-in user toggle the
 * like. The lesson comes from the "course" argument in onCreate, and the host activity and its
 * presenter are captured in onAttach. onCreateView binds the views, fills them and renders the
 * description, and onDestroyView releases the bindings. The like button's view tag holds the
 * current like state, which the click handler reads and flips before telling the presenter.
 */
package com.brarevo.course.ui.discover;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.daldeto.common.base.BaseFragment;
import com.brarevo.course.AppContext;
import com.brarevo.course.ApiClient;
import com.brarevo.course.R;
import com.brarevo.course.bean.api.Course;

public class LessonInfoFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvJoin)
    TextView tvJoin;
    @BindView(R.id.tvLike)
    TextView tvLike;
    @BindView(R.id.wvContent)
    WebView wvContent;
    @BindView(R.id.ibLike)
    ImageButton ibLike;

    private Course.DataBean lesson;
    private LessonActivity activity;
    private LessonPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, so the lesson is set before onCreateView reads it.
        lesson = (Course.DataBean) getArguments().getSerializable("course");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host is not a LessonActivity, activity and presenter stay null, and the click
        // handler uses both.
        if(context instanceof LessonActivity){
            activity = (LessonActivity)context;
            presenter = (LessonPresenter) activity.getPresenter();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_lesson_info, container, false);
        unbinder = ButterKnife.bind(this, root);
        tvName.setText(lesson.getName());
        // After the first click this Boolean tag, not the bean, holds the live like state that
        // onViewClicked reads back.
        ibLike.setTag(lesson.isAdd_like());
        ibLike.setImageResource(lesson.isAdd_like() ? R.drawable.ic_discover_lesson_like : R.drawable.ic_discover_lesson_not_like);
        // The click handler parses this text back into a number, so it must stay a plain integer.
        tvLike.setText(lesson.getTotal_like() + "");
        wvContent.setFocusable(false);
        // Consume all touches so the content stays static
        wvContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // The remark is HTML loaded with the API base URL, so relative links and images resolve
        // against the server.
        wvContent.loadDataWithBaseURL(ApiClient.getInstance().getBaseUrl(), lesson.getRemark(), "text/html", "utf-8", null);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.ibLike)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibLike:
                if(AppContext.getInstance().isLogin()){
                    boolean liked = (boolean) view.getTag();
                    int count = Integer.parseInt(tvLike.getText().toString());
                    // Example: the text shows 12 and the tag is false, so the icon becomes the
                    // liked one, the tag becomes true, the text becomes 13 and the presenter gets
                    // true. The display changes before, and independent of, the presenter's
                    // update.
                    ibLike.setImageResource(liked ? R.drawable.ic_discover_lesson_not_like : R.drawable.ic_discover_lesson_like);
                    ibLike.setTag(!liked);
                    tvLike.setText(count + (liked ? -1 : 1) + "");
                    presenter.updateLike(!liked);
                } else {
                    // When not logged in, nothing changes on screen and the activity takes over.
                    activity.goToLogin();
                }
                break;
        }
    }
}
