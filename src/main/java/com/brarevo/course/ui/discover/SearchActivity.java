/*
 * Searches courses by keyword and lists the matches; tapping a row opens that course. A query
 * comes either from submitting the action-bar SearchView or from a pull to refresh, which reruns
 * the current query text. Both paths go through search, and its result replaces the whole list.
 * While refreshing, the swipe layout's own spinner stands in for the base loading indicator.
 */
package com.brarevo.course.ui.discover;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldeto.common.rx.DetailCallback;
import com.daldeto.common.model.ResultModel;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brarevo.course.ApiClient;
import com.brarevo.course.Navigator;
import com.brarevo.course.R;
import com.brarevo.course.core.utils.RequestParams;
import com.brarevo.course.model.content.CourseModel;
import com.brarevo.course.ui.TrackedActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class SearchActivity extends TrackedActivity {
    
    @BindView(R.id.rlSearch)
    RecyclerView rlSearch;
    @BindView(R.id.srlSearch)
    SwipeRefreshLayout srlSearch;
    
    private SearchView searchView;
    
    private SearchAdapter adapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        
        rlSearch.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchAdapter(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Rows are the CourseModel objects the adapter was given, so the cast holds; only
                // the course id is passed on to Navigator.
                CourseModel course = (CourseModel) quickAdapter.getItem(position);
                Navigator.openCourse(SearchActivity.this, course.getId());
            }
        });
        rlSearch.setAdapter(adapter);
        
        srlSearch.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The query is read from the SearchView set up in onCreateOptionsMenu, so a
                // refresh repeats the text currently in the field rather than a stored keyword.
                search(searchView.getQuery().toString());
            }
        });
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Opens the search field expanded instead of as an icon, so the user can type right away.
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                SearchActivity.this.search(query);
                // Returning false lets SearchView also run its default submit handling.
                return false;
            }
            
            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return true;
    }
    
    @Override
    public void showLoading(boolean refresh) {
        // With refresh true, the swipe spinner shows progress; otherwise the base class shows its
        // own indicator.
        if (refresh) {
            srlSearch.setRefreshing(true);
        } else {
            super.showLoading(refresh);
        }
    }
    
    @Override
    public void hideLoading(boolean refresh) {
        if (refresh) {
            srlSearch.setRefreshing(false);
        } else {
            super.hideLoading(refresh);
        }
    }
    
    public void search(String keyword) {
        // An empty keyword sends no request. Hiding the refresh spinner here keeps it from
        // spinning forever after a pull on an empty query.
        if (StringUtils.isEmpty(keyword)) {
            hideLoading(true);
            return;
        }
        subscribe(ApiClient.getCourseApi().searchCourse(new RequestParams().put("search", keyword).getParams()),
                  new DetailCallback<CourseModel>() {
                      @Override
                      public void onResult(ResultModel<CourseModel> result) {
                          showResults(result.getRows());
                      }
                      
                      @Override
                      public void onError(String msg, String type) {
                          SearchActivity.this.showError(msg, type);
                      }
                  }, true);
    }
    
    private void showResults(List<CourseModel> courses) {
        // setNewData replaces the previous results rather than appending to them.
        adapter.setNewData(courses);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground, since the expanded
        // SearchView may have it open.
        KeyboardUtils.hideSoftInput(this);
    }
}
