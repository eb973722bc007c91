/*
 * Loads the home page from the discover repository and reshapes it for the view. Each tab that has
 * categories becomes one flat list of rows: a header for each category that has courses, followed
 * by those courses. Tabs and row lists are built side by side, so index i of one belongs to index
 * i of the other. The loading and firstLoad flags track the request so that callers can ask about
 * its state.
 */
package com.brarevo.course.ui.discover;

import com.daldeto.common.rx.ResultCallback;
import com.daldeto.common.rx.scheduler.SchedulerProviderImpl;
import com.blankj.utilcode.util.EmptyUtils;
import com.brarevo.course.data.DiscoverRepository;
import com.brarevo.course.model.content.CategoryModel;
import com.brarevo.course.model.content.CourseModel;
import com.brarevo.course.model.content.TabModel;
import com.brarevo.course.model.content.V2Home;
import com.brarevo.course.ui.DefaultPagePresenter;

import java.util.ArrayList;
import java.util.List;

public class HomePresenterImpl extends DefaultPagePresenter<HomeContract.HomeView> implements HomeContract.HomePresenter {
    private DiscoverRepository repository;
    private boolean firstLoad = true;
    private boolean loading;
    
    HomePresenterImpl() {
        this.repository = DiscoverRepository.getInstance(SchedulerProviderImpl.getInstance());
    }

    @Override
    public boolean isFirstLoad() {
        return firstLoad;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void loadHome() {
        // Every call after the first asks the repository to invalidate before loading. firstLoad
        // is cleared right after the request is made, not when it finishes, so even a failed first
        // load makes the next call invalidate.
        if (!firstLoad) {
            repository.invalidate();
        }
        loading = true;
        subscribe(repository.loadHome(),
             new ResultCallback<V2Home>() {
                 @Override
                 public void onResult(V2Home v2Home) {
                     loading = false;
                     List<TabModel> tabData = new ArrayList<>();
                     List<List<HomeItem>> itemData = new ArrayList<>();
                         
                     for (TabModel tab : v2Home.getTabs()) {
                         // Tabs with no categories are dropped entirely, while a tab whose
                         // categories all lack courses is kept with an empty row list. Example:
                         // categories A with 2 courses and B with none give the rows [A header,
                         // course, course].
                         if (!EmptyUtils.isEmpty(tab.getCategorys())) {
                             List<HomeItem> items = new ArrayList<>();
                                 
                             for (CategoryModel category : tab.getCategorys()) {
                                 if (!EmptyUtils.isEmpty(category.getCourses())) {
                                     items.add(new HomeItem(category));
                                     for (CourseModel course : category.getCourses()) {
                                         items.add(new HomeItem(course));
                                     }
                                 }
                             }
                                 
                             tabData.add(tab);
                             itemData.add(items);
                         }
                     }
                         
                     getView().showHome(v2Home.getBanners(), tabData, itemData);
                 }
                 
                 @Override
                 public void onError(String msg, String type) {
                     loading = false;
                     getView().showError(msg, type);
                 }
             }, true);
        firstLoad = false;
    }
}
