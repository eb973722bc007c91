/*
 * Top row of the expandable course catalog. It wraps one ChapterModel and reads its id, name and
 * seq straight from it, while CatalogPresenterImpl adds that chapter's lessons as CatalogItem sub
 * items.
 */
package com.brarevo.course.ui.study;

import com.brarevo.course.model.content.ChapterModel;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A chapter row (type 0) whose lessons expand under it.
 */
public class CatalogGroup extends AbstractExpandableItem<CatalogItem> implements MultiItemEntity {
    private final ChapterModel chapter;

    CatalogGroup(ChapterModel chapter) {
        this.chapter = chapter;
    }

    public String getId() {
        return chapter.getId();
    }

    public String getName() {
        return chapter.getName();
    }

    public int getSeq() {
        return chapter.getSeq();
    }

    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Level 0 marks this as the outermost expandable row in the adapter.
     */
    @Override
    public int getLevel() {
        return 0;
    }
}
