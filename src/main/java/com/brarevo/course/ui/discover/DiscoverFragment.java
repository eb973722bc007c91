/*
 * Drives the Discover screen. The presenter's loadHome delivers banners, tabs and one item list
 * per tab to showHome. The fragment fills an auto-playing banner and a tab strip, both kept in the
 * adapter's header, and shows the selected tab's list in a two-column grid. Selecting a tab swaps
 * the adapter data to tabItems at that index, and a category banner selects a tab through
 * tabIndexById. Loading starts when the view is created, on pull to refresh, after a no_login
 * notice, and on resume when the cache has expired and no load is running.
 */
package com.brarevo.course.ui.discover;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.daldeto.common.util.NetworkUtils;
import com.daldeto.common.widget.VpSwipeRefreshLayout;
import com.blankj.utilcode.util.EmptyUtils;
import com.brarevo.course.ErrorMessages;
import com.brarevo.course.Navigator;
import com.brarevo.course.R;
import com.brarevo.course.core.utils.GlideApp;
import com.brarevo.course.core.utils.ImageLoader2;
import com.brarevo.course.model.content.BannerModel;
import com.brarevo.course.model.content.TabModel;
import com.brarevo.course.ui.TrackedMvpFragment;
import com.brarevo.course.ui.home.MainActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发现
 */
public class DiscoverFragment extends TrackedMvpFragment<HomeContract.HomeView, HomeContract.HomePresenter>
    implements HomeContract.HomeView {

    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.rvDiscover)
    RecyclerView mRecyclerView;
    @BindView(R.id.srlDiscover)
    VpSwipeRefreshLayout srlDiscover;

    private DiscoverMultiAdapter adapter;

    /**
     * banner and tabLayout live in the adapter header inflated in initViews, not in the fragment
     * layout, so they are looked up on that header.
     */
    private Banner banner;
    private TabLayout tabLayout;

    /**
     * Maps a tab's id to its position so a type 4 banner can jump to that tab; it is rebuilt on
     * each showHome.
     */
    private Map<String, Integer> tabIndexById;

    // discover 数据
    private List<List<HomeItem>> tabItems;

    // 选择的tab
    private int selectedTab = 0;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * 构建方法
     */
    public static DiscoverFragment newInstance() {

        return new DiscoverFragment();
    }

    @NonNull
    @Override
    public HomeContract.HomePresenter createPresenter() {
        return newPresenter();
    }

    @OnClick(R.id.llSearch)
    public void onViewClicked() {
        Navigator.openActivity(getActivity(), SearchActivity.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_discover, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initViews();
        return rootView;
    }

    private void initViews() {

        srlDiscover.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadHome();
            }
        });

        // Starts with no data; showHome later supplies the selected tab's list.
        adapter = new DiscoverMultiAdapter(getContext(), null);

        View header = LayoutInflater.from(getContext()).inflate(R.layout.ui_discover_banner, null);

        banner = header.findViewById(R.id.banner);

        // 3: 数字指示器加标题
        banner
            .setBannerStyle(3)
            .setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, View imageView) {
                    loadBannerImage(context, path, (ImageView) imageView);
                }

                public void loadBannerImage(Context context, Object path, ImageView imageView) {
                    // The banner passes back each element of the list given to setImages, which
                    // showHome fills with BannerModel objects, so the cast holds.
                    BannerModel banner = (BannerModel) path;
                    ImageLoader2.load(context, imageView, banner.getImg(), R.drawable.ic_default);
                }
            });

        tabLayout = header.findViewById(R.id.discoverClassPanel);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab events fired before any home data arrives are ignored, because there is no
                // list to show yet.
                if (EmptyUtils.isEmpty(tabItems)) { return; }

                selectedTab = tab.getPosition();
                TabModel model = (TabModel) tab.getTag();
                View customView = tab.getCustomView();

                ImageView iv = customView.findViewById(R.id.icon);
                iv.setVisibility(View.VISIBLE);
                GlideApp.with(getContext()).load(model.getImage_active()).into(iv);

                // Guards against more tabs than item lists: with 4 tabs but 3 lists, selecting the
                // fourth tab falls back to list 0.
                if (selectedTab >= tabItems.size()) { selectedTab = 0; }

                adapter.setNewData(tabItems.get(selectedTab));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TabModel model = (TabModel) tab.getTag();
                View customView = tab.getCustomView();
                // Tabs without a custom view are skipped, so there is no icon to reset.
                if (customView == null) { return; }

                ImageView iv = customView.findViewById(R.id.icon);
                iv.setVisibility(View.VISIBLE);
                GlideApp.with(getContext()).load(model.getImage()).into(iv);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The banner and tabs become the grid's first row and scroll with it.
        adapter.addHeaderView(header);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeItem item = (HomeItem) adapter.getItem(position);

                int itemType = item.getItemType();
                switch (itemType) {
                    case 2: { // 课程

                        if (!NetworkUtils.isNetworkAvailable(getContext())) {
                            showToast(R.string.no_network);
                            return;
                        }

                        int status = -1;
                        String statusCode = item.getStatus();

                        // Any status code outside "0" to "3", or none, leaves status at -1, so the
                        // tap does nothing.
                        switch (statusCode == null ? "" : statusCode) {
                            case "0": // 未上架
                                status = 0;
                                break;
                            case "1": // 上架
                                status = 1;
                                break;
                            case "2": // 待推出
                                status = 2;
                                break;
                            case "3": // 已下架
                                status = 3;
                                break;
                        }

                        switch (status) {
                            case 0:
                                showToast("该课程未上架");
                                break;
                            case 1:
                                Navigator.openCourse(getActivity(), item.getId());
                                break;
                            case 2:
                                showToast("该课程待推出");
                                break;
                            case 3:
                                showToast("该课程已下架");
                                break;
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        });

        // On the 2-span grid, a title (type 1) spans the full width and a course (type 2) takes
        // one column, so courses sit two to a row; any other type returns 0.
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                int kind = -1;
                HomeItem item = (HomeItem) adapter.getItem(i);
                int itemType = item.getItemType();

                switch (itemType) {
                    case 1: // 标题
                        kind = 1;
                        break;
                    case 2: // 课程
                        kind = 0;
                        break;
                }

                switch (kind) {
                    case 0:
                        return 1;
                    case 1:
                        return 2;
                    default:
                        return 0;
                }
            }
        });

        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                // While the banner header is still the first visible row, the search bar stays
                // transparent over it; once it scrolls off, the bar turns white.
                if (layoutManager.findFirstVisibleItemPosition() == 0) {

                    llSearch.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                } else {

                    llSearch.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @NonNull
    public HomeContract.HomePresenter newPresenter() {

        return new HomePresenterImpl();
    }

    @Override
    public void onStart() {
        super.onStart();
        enableTracking();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // First load, issued once the views are bound and presenter calls can reach them.
        getPresenter().loadHome();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on return only when no load is in flight and the cached data has expired, which
        // avoids overlapping requests.
        if (!presenter.isLoading() && ErrorMessages.isDiscoverCacheExpired()) {
            presenter.loadHome();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (srlDiscover != null) {
            srlDiscover.setRefreshing(false);
        }
        unbinder.unbind();
    }

    private void selectTabById(String tabId) {

        // Does nothing before showHome has built the map, or when the id is unknown.
        if (EmptyUtils.isEmpty(tabLayout) || EmptyUtils.isEmpty(tabIndexById)) {
            return;
        }

        if (tabIndexById.containsKey(tabId)) {
            int index = tabIndexById.get(tabId);
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab != null) {
                tab.select();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (banner == null) {
            return;
        }

        if (hidden) { // 不在最前端显示 相当于fragment的onPause
            banner.stopAutoPlay();
        } else { // 在最前端显示 相当于fragment的onResume

            banner.startAutoPlay();
        }
    }

    @Override
    public void onNotify(String type, String msg) {
        super.onNotify(type, msg);
        // A no_login notice asks the hosting MainActivity, if it is one, to handle login, then
        // reloads the home data.
        if ("no_login".equals(msg)) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).onLoginRequired();
            }
            presenter.loadHome();
        }
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // The swipe spinner is used only for a pull-to-refresh while the presenter reports a load
        // in progress; otherwise the base class's loading UI is used.
        if (pullToRefresh && getPresenter().isLoading()) {
            srlDiscover.setRefreshing(true);
        } else {
            super.showLoading(pullToRefresh);
        }
    }

    @Override
    public void hideLoading(boolean pullToRefresh) {
        if (pullToRefresh) {
            srlDiscover.setRefreshing(false);
        } else {
            super.hideLoading(pullToRefresh);
        }
    }

    @Override
    public void showHome(final List<BannerModel> banners, List<TabModel> tabs, List<List<HomeItem>> items) {

        // set datas
        tabItems = items;

        // init banner
        List<String> bannerTitles = new ArrayList<>();
        // Banner titles follow the banners' order, so position N shows the name of banners[N].
        for (BannerModel model : banners) {
            bannerTitles.add(model.getName());
        }
        banner
            .setImages(banners)
            .setBannerTitles(bannerTitles)
            .setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {

                    if (!NetworkUtils.isNetworkAvailable(getContext())) {
                        showToast(R.string.no_network);
                        return;
                    }

                    // banners is the list captured for this call, so position indexes the same
                    // list given to setImages; an unlisted type does nothing.
                    BannerModel model = banners.get(position);
                    switch (model.getType()) {
                        case "1": // 课程
                            Navigator.openCourse(getActivity(), model.getCourse_id());
                            break;
                        case "2": // 外链
                            Navigator.openWeb(getActivity(), model.getName(), model.getHref(), null, null);
                            break;
                        case "3": // 界面
                            Navigator.openWeb(getActivity(), model.getName(), model.getHref(), null, null);
                            break;
                        case "4": // 分类
                            selectTabById(model.getTab_id());
                            break;
                    }
                }
            })
            .start();

        // Without tabs this returns before setNewData, so the grid keeps whatever list it showed
        // before.
        if (EmptyUtils.isEmpty(tabs)) {
            return;
        }

        // remove unused tabs, from the end so no tab is skipped
        if (tabLayout.getTabCount() > tabs.size()) {
            // With 5 existing tabs and 3 models, index 4 and then index 3 are removed.
            for (int i = tabLayout.getTabCount() - 1; i >= tabs.size(); i--) {
                tabLayout.removeTabAt(i);
            }
        }

        // add tabs
        tabIndexById = new HashMap<>();
        for (int i = 0; i < tabs.size(); i++) {

            TabModel model = tabs.get(i);
            // Only the selected position gets the active image: with selectedTab 1, the second tab
            // shows image_active and the rest show image.
            String img = i == selectedTab ? model.getImage_active() : model.getImage();

            // If two tabs share an id, the later position wins.
            tabIndexById.put(model.getId(), i);

            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // no such position tab, than create new one
            if (tab == null) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.ui_home_tab, null);
                ImageView iv = view.findViewById(R.id.icon);
                GlideApp.with(getContext()).load(img).into(iv);
                // A newly created tab is selected on add only at the selected position.
                tabLayout.addTab(tabLayout.newTab().setCustomView(view).setTag(model), (i == selectedTab));
            } else {
                // Existing tabs are reused, with their icon reloaded and their tag replaced, so
                // the tab listener reads the new model.
                View customView = tab.getCustomView();
                ImageView icon = customView.findViewById(R.id.icon);
                GlideApp.with(getContext()).load(img).into(icon);
                tab.setCustomView(customView);
                tab.setTag(model);
                if (i == selectedTab) {
                    tab.select();
                }
            }
        }

        // selectedTab carries over from earlier loads, and items must have an entry at that index,
        // because no bounds fallback is applied here.
        adapter.setNewData(items.get(selectedTab));
    }

}
