/*
 * Groups the tab list and banner list of one home response; both are stored and returned as given
 * and stay null until set or bound.
 */
package com.brarevo.course.model.content;

import java.util.List;

public class V2Home {

    private List<TabModel> tabs;
    private List<BannerModel> banners;

    public List<TabModel> getTabs() {
        return tabs;
    }

    public List<BannerModel> getBanners() {
        return banners;
    }

    public void setTabs(List<TabModel> tabs) {
        this.tabs = tabs;
    }

    public void setBanners(List<BannerModel> banners) {
        this.banners = banners;
    }
}
