package com.brarevo.course.ui.study;

import com.brarevo.course.ui.PagePresenter;
import com.brarevo.course.ui.PageView;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Contract between a course's catalog screen and the presenter that loads its chapters.
 */
public interface CatalogContract {
    /**
     * showCatalog can be called more than once for one load: first with cached chapters, then with
     * the server's.
     */
    interface CatalogView extends PageView {
        /**
         * catalogs holds CatalogGroups only, each with its CatalogItems as sub items; groupId is the
         * group of contentId, the last lesson learnt, or null.
         */
        void showCatalog(List<MultiItemEntity> catalogs, String groupId, String contentId);
    }

    interface CatalogPresenter extends PagePresenter<CatalogView> {
        /**
         * A null or unmatched lastContentId leaves groupId null when the catalog is shown.
         */
        void loadCatalog(String lessonId, String lastContentId);
    }
}
