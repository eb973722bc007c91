package com.brarevo.course.ui.study;

import com.brarevo.course.ui.PagePresenter;
import com.brarevo.course.ui.PageView;

/**
 * Contract of the "my learning" page; the page itself is a web page, so the presenter has no calls
 * of its own.
 */
public interface StudyContract {
    /**
     * show is true to show the indicator and false to hide it.
     */
    interface StudyView extends PageView {
        void onLoadingChanged(boolean show);

        void onRefreshingChanged(boolean show);
    }

    interface StudyPresenter extends PagePresenter<StudyView> {
    }
}
