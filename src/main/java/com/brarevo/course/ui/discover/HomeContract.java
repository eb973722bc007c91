/*
 * Defines the home screen's view and presenter pair: the presenter loads banners and tabs, and the
 * view receives them with one list of rows per tab, matched to the tabs by index.
 */
package com.brarevo.course.ui.discover;

import com.brarevo.course.model.content.BannerModel;
import com.brarevo.course.model.content.TabModel;
import com.brarevo.course.ui.PagePresenter;
import com.brarevo.course.ui.PageView;

import java.util.List;

public interface HomeContract {
    interface HomeView extends PageView {
        void showHome(List<BannerModel> banners, List<TabModel> tabs, List<List<HomeItem>> datas);
    }
    
    interface HomePresenter extends PagePresenter<HomeView> {
        boolean isFirstLoad();

        void loadHome();

        /**
         * True from loadHome() until its result or error arrived.
         */
        boolean isLoading();
    }
}
