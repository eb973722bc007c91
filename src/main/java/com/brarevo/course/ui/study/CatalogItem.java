/*
 * Leaf row of the catalog list: wraps one LessonModel and forwards its fields, plus a flag, set
 * when the item is built, telling whether this is the lesson last learnt.
 */
package com.brarevo.course.ui.study;

import com.brarevo.course.model.content.LessonModel;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A lesson row (type 1). Type "2" is video, "3" a web page; state "1" studying, "2" studied;
 * duration in seconds.
 */
public class CatalogItem implements MultiItemEntity {
    private final LessonModel lesson;
    /**
     * Fixed by CatalogPresenterImpl when it builds the list, so a newer last lesson needs a
     * rebuilt item.
     */
    private final boolean current;

    CatalogItem(LessonModel lesson, boolean current) {
        this.lesson = lesson;
        this.current = current;
    }

    public String getName() {
        return lesson.getName();
    }

    public String getShortName() {
        return lesson.getShort_name();
    }

    public String getType() {
        return lesson.getType();
    }

    public String getContentId() {
        return lesson.getId();
    }

    /**
     * Returns the lesson's lesson_id field, while getContentId returns its own id; the two are
     * different fields.
     */
    public String getCourseId() {
        return lesson.getLesson_id();
    }

    public String getParentId() {
        return lesson.getParent_id();
    }

    public int getSeq() {
        return lesson.getSeq();
    }

    public String getState() {
        return lesson.getLearn_status();
    }

    public boolean isCurrent() {
        return current;
    }

    public int getDuration() {
        return lesson.getDuration();
    }

    /**
     * Type 1 sets lesson rows apart from the chapter rows of type 0.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
