/*
 * Turns a course's chapters into the catalog list. Each chapter becomes a CatalogGroup with its
 * lessons as CatalogItem sub items, and the lesson whose id equals lastContentId is marked
 * current, with its chapter reported as groupId.
 */
package com.brarevo.course.ui.study;

import com.daldeto.common.model.ResultModel;
import com.daldeto.common.rx.DetailCallback;
import com.daldeto.common.rx.scheduler.SchedulerProviderImpl;
import com.blankj.utilcode.util.StringUtils;
import com.brarevo.course.data.ChapterRepository;
import com.brarevo.course.model.content.ChapterModel;
import com.brarevo.course.model.content.LessonModel;
import com.brarevo.course.ui.DefaultPagePresenter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class CatalogPresenterImpl extends DefaultPagePresenter<CatalogContract.CatalogView> implements CatalogContract.CatalogPresenter {

    @Override
    public void loadCatalog(String lessonId, final String lastContentId) {
        // The cached chapters come first when there are any, then the server's.
        request(ChapterRepository.getInstance(SchedulerProviderImpl.getInstance()).loadChapters(lessonId), new DetailCallback<ChapterModel>() {
            @Override
            public void onSuccess(ResultModel<ChapterModel> result) {
                // A fresh list is built for each delivery, so a later result never appends to an
                // earlier one's rows.
                List<MultiItemEntity> groups = new ArrayList<>();
                String groupId = null;
                for (ChapterModel chapter : result.getRows()) {
                    CatalogGroup group = new CatalogGroup(chapter);
                    for (LessonModel lesson : chapter.getChildren()) {
                        boolean current = StringUtils.equals(lesson.getId(), lastContentId);
                        // Example: lastContentId "c7" with chapter "ch2" holding "c6" and "c7"
                        // gives groupId "ch2"; no match leaves it null, and several matches keep
                        // the last one's chapter.
                        if (current) groupId = chapter.getId();
                        group.addSubItem(new CatalogItem(lesson, current));
                    }
                    groups.add(group);
                }
                getView().showCatalog(groups, groupId, lastContentId);
            }

            @Override
            public void onFailure(String code, String message) {
                // Failures go to the view's shared error display with the server's code and
                // message.
                getView().showError(code, message);
            }
        }, true);
    }
}
