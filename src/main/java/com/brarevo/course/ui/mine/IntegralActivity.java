/*
 * Shows the points balance passed in the "integral" extra above a paged list of points records,
 * newest first. A single page counter drives paging: pull-to-refresh resets it to 1, load-more
 * increments it, and a failed request decrements it before loadIntegrals sends it. Page 1 replaces
 * the list, and later pages append rows or end load-more when empty. showLoading and hideLoading
 * are overridden so the cancellable loading state and the full hide both drive the swipe spinner.
 */
package com.brarevo.course.ui.mine;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldeto.common.model.ResultModel;
import com.daldeto.common.rx.DetailCallback;
import com.blankj.utilcode.util.EmptyUtils;
import com.brarevo.course.ApiClient;
import com.brarevo.course.Navigator;
import com.brarevo.course.R;
import com.brarevo.course.core.utils.BaseScrollListener;
import com.brarevo.course.core.utils.RequestParams;
import com.brarevo.course.model.discount.IntegralModel;
import com.brarevo.course.ui.TrackedActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class IntegralActivity extends TrackedActivity {

    @BindView(R.id.tvIntegral)
    TextView tvIntegral;
    @BindView(R.id.rvIntegral)
    RecyclerView rvIntegral;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    private IntegralAdapter adapter;
    /**
     * page is 1-based and always holds the page being requested or last loaded; the refresh,
     * load-more and failure handlers all change it.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);
        ButterKnife.bind(this);

        String integral = getIntent().getStringExtra("integral");

        tvIntegral.setText(integral);

        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                page = 1;
                loadIntegrals();
            }
        });
        rvIntegral.setLayoutManager(new LinearLayoutManager(this));
        adapter = new IntegralAdapter();
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                page++;
                loadIntegrals();
            }
        }, rvIntegral);
        rvIntegral.setAdapter(adapter);
        // The spinner is started by hand because setting the refresh listener does not itself
        // trigger a first load.
        refresh.setRefreshing(true);
        loadIntegrals();
    }

    @Override
    public void showLoading(boolean cancelAble) {

        // refresh is null before ButterKnife.bind, so calls made earlier fall back to the base
        // loading view.
        if (cancelAble && refresh != null) {
            refresh.setRefreshing(true);
            return;
        }

        super.showLoading(cancelAble);
    }

    @Override
    public void hideLoading(boolean isFull) {

        if (isFull && refresh != null) {
            refresh.setRefreshing(false);
            return;
        }

        super.hideLoading(isFull);
    }

    private void loadIntegrals() {

        // Repeated failures can push page to 0 or below through page--, so it is set back to 1
        // before any request.
        if (page <= 0) page = 1;

        subscribe(
                ApiClient.getCourseApi().getIntegralList(new RequestParams().
                        put("page", page).
                        put("pageSize", BaseScrollListener.pageSize).
                        put("orderBy", "create_at").
                        put("orderValue", "desc").build()),
                new DetailCallback<IntegralModel>() {
                    @Override
                    public void onSuccess(ResultModel<IntegralModel> resultResp) {

                        List<IntegralModel> rows = resultResp.getRows();

                        // Page 1 replaces all rows, so a pull-to-refresh drops every previously
                        // appended page.
                        if (page == 1) {
                            adapter.setNewData(rows);
                        } else {
                            if (EmptyUtils.isEmpty(rows)) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.addData(rows);
                                adapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {

                        // A failed later page lets the list's last row ask again.
                        if (page > 1) adapter.loadMoreFail();
                        // The counter steps back so the next load-more asks for the same page
                        // again; going from 2 to 3 and failing leaves 2, and the retry requests 3.
                        page--;
                        IntegralActivity.this.onRequestError(code, message);
                    }
                }, true);
    }

    @OnClick({R.id.tvIntegralHelp, R.id.btnIntegralTake})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvIntegralHelp:
                // Opens the points rules page in the web screen, identified by the key
                // "web_type_val_rule_point".
                Navigator.openWeb(this, "积分规则", null, "web_type_val_rule_point", null);
                break;
            case R.id.btnIntegralTake:
                break;
        }
    }
}
