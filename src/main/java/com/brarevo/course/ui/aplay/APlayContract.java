/*
 * Defines how the lesson playback screen and its presenter talk to each other. The presenter loads
 * a course or lesson, tracks play time, saves progress and fetches share data. It answers through
 * the view methods below with lesson contents, share parameters, a share dialog or share text.
 */
package com.brarevo.course.ui.aplay;

import com.daldeto.aplayer.APlayerBean;
import com.brarevo.course.model.share.ShareParamModel;
import com.brarevo.course.model.share.V2Share;
import com.brarevo.course.ui.PagePresenter;
import com.brarevo.course.ui.PageView;

import java.util.List;

public interface APlayContract {

    interface View extends PageView {
        void showShare(ShareParamModel content);

        void showShareDialog(V2Share v2Share);

        /**
         * openTag is the index of the media to open and lastTime the second to resume from, both
         * already checked against the media list by the presenter.
         */
        void showLesson(String id, boolean hasQuiz, String title, int openTag, int lastTime, List<APlayerBean> playerBeans);

        void showShareText(String[] textArr, String textTpl);
    }

    interface Presenter extends PagePresenter<View> {
        void saveProgress(boolean isQuiz, int lastTag, int lastPosition);

        void share(boolean isActiveV2);

        void loadLesson(String id);

        void loadShareText();

        void setPlaying(boolean isPlaying);

        void loadCourse(String cid, String lessonId);

        void loadShareContent();
    }
}
