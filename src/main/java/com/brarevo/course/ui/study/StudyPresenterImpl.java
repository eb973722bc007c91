/*
 * Binds DefaultPagePresenter to the study view, adding no behavior of its own.
 */
package com.brarevo.course.ui.study;

import com.brarevo.course.ui.DefaultPagePresenter;

public class StudyPresenterImpl extends DefaultPagePresenter<StudyContract.StudyView> implements StudyContract.StudyPresenter {
}
