/*
 * Declares the profile screen's contract: the presenter loads and saves the user and uploads an
 * avatar from a Uri; the view receives the user or a save confirmation.
 */
package com.brarevo.course.ui.mine;

import android.content.Context;
import android.net.Uri;

import com.brarevo.course.bean.db.BstcUser;
import com.brarevo.course.ui.PagePresenter;
import com.brarevo.course.ui.PageView;

public interface UserInfoContract {
    interface UserInfoView extends PageView {
        void showUser(BstcUser user);

        void onSaveSuccess();
    }

    interface UserInfoPresenter extends PagePresenter<UserInfoView> {
        void loadUser();

        void saveUser(BstcUser user);

        void uploadAvatar(Context context, Uri fileLocation);
    }
}
