/*
 * Lists the user's coupons with pull-to-refresh and lets the user redeem a code through a dialog.
 * With a "cLessonId" extra the screen runs in pick mode: the tabs are hidden, the whole list is
 * shown, tapping a row toggles it, and finish() returns the chosen coupon number. Without that
 * extra, the tabs filter coupons whose numeric status equals the selected tab position. The
 * presenter loads and holds the coupons, and showCoupons() reads them back and pushes them into
 * the adapter.
 */
package com.brarevo.course.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldeto.common.util.DialogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brarevo.course.R;
import com.brarevo.course.model.discount.CouponModel;
import com.brarevo.course.ui.TrackedMvpActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends TrackedMvpActivity<CouponContract.CouponView, CouponContract.CouponPresenter> implements CouponContract.CouponView {
    /**
     * Serves as both the menu item's title and the key that onOptionsItemSelected matches, so the
     * two uses must stay equal.
     */
    private static final String ADD = "添加";
    private String lessonId;
    private String couponNo;
    /**
     * True only when a lesson id arrived; it picks the title and turns on the adapter's
     * checkboxes.
     */
    private boolean checkMode;

    private CouponAdapter adapter;
    @BindView(R.id.couponTabPanel)
    android.support.design.widget.TabLayout couponTabPanel;
    @BindView(R.id.listCoupon)
    android.support.v7.widget.RecyclerView listCoupon;
    @BindView(R.id.refresh)
    android.support.v4.widget.SwipeRefreshLayout refresh;
    /**
     * The tab position doubles as the coupon status code in showCoupons, so tab 0 shows status
     * "0", tab 1 shows status "1", and so on. The tab order in the layout must therefore follow
     * the status codes.
     */
    private int selectedTab = 0;

    private AlertDialog addCouponDialog;

    @NonNull
    @Override
    public CouponContract.CouponPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passed unchanged to every loadCoupons call, and null outside pick mode.
        lessonId = getIntent().getStringExtra("cLessonId");
        // The coupon number to preselect once the first list arrives.
        couponNo = getIntent().getStringExtra("coupon_no");
        checkMode = !TextUtils.isEmpty(lessonId);
        setTitle(checkMode ? R.string.act_coupon_check : R.string.act_coupon);
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);

        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().loadCoupons(lessonId);
            }
        });

        // Tabs only filter in list mode; in pick mode the panel is hidden and no listener is
        // added.
        if (StringUtils.isEmpty(lessonId)) {
            couponTabPanel.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    selectedTab = tab.getPosition();
                    showCoupons();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        } else {
            hideViews(new View[]{couponTabPanel});
        }

        // The adapter is created before the first load, so showCoupons always finds it set.
        adapter = new CouponAdapter(checkMode, couponNo);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Outside pick mode a tap does nothing, since there is no selection to return.
                if (TextUtils.isEmpty(lessonId)) {
                    return;
                }
                CouponActivity.this.adapter.toggleSelection(position);
            }
        });
        listCoupon.setLayoutManager(new LinearLayoutManager(this));
        listCoupon.setAdapter(adapter);
        // 获取数据
        getPresenter().loadCoupons(lessonId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item has no id, so its title is the only way to recognise it when it is selected.
        MenuItem add = menu.add(ADD);
        add.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (ADD.equals(item.getTitle())) {
            showAddCouponDialog();
            // The tap is handled here and never reaches super.
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @NonNull
    public CouponContract.CouponPresenter newPresenter() {
        return new CouponPresenterImpl();
    }

    @Override
    public void showCoupons() {
        if (StringUtils.isEmpty(lessonId)) {
            List<CouponModel> newdata = new ArrayList<>();
            // If nothing has loaded yet the call returns early, leaving the current rows
            // untouched.
            if (getPresenter().getCoupons() == null) return;
            for (CouponModel coupon : getPresenter().getCoupons()) {
                // Status must parse as an integer, or this line throws. For example, a coupon with
                // status "2" appears only when the third tab (position 2) is selected.
                if (Integer.parseInt(coupon.getStatus()) == selectedTab) {
                    newdata.add(coupon);
                }
            }
            adapter.setNewData(newdata);
        } else {
            if (getPresenter().getCoupons() == null) return;
            // In pick mode the full list goes in, and the adapter's setNewData keeps the current
            // pick by its coupon number.
            adapter.setNewData(getPresenter().getCoupons());
        }
    }

    @Override
    public void showAddCouponFailed() {
        DialogUtils.showDialog(this, "提示", "添加失败，请检查号码，或咨询客服", "确定", null);
    }

    @Override
    public void showLoading(boolean isWork) {
        super.showLoading(isWork);
        // Only loads flagged as work drive the pull-to-refresh spinner.
        if (isWork) refresh.setRefreshing(true);
    }

    @Override
    public void hideLoading(boolean isWork) {
        super.hideLoading(isWork);
        if (isWork) refresh.setRefreshing(false);
    }

    @Override
    public void hideLoading() {
        // The no-argument form counts as the end of a work load, so it also stops the spinner.
        hideLoading(true);
    }

    private void showAddCouponDialog() {
        // The dialog is built once and reused; the input is cleared after each submit, so a
        // reopened dialog starts empty.
        if (addCouponDialog != null) {
            addCouponDialog.show();
            return;
        }
        addCouponDialog = new AlertDialog.Builder(this).create();
        ConstraintLayout root = (ConstraintLayout) getLayoutInflater().inflate(R.layout.dialog_add_coupon, null);
        final EditText codeInput = root.findViewById(R.id.code);
        root.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeInput.getText().toString();
                // An empty code keeps the dialog open and shows a toast; a non-empty code closes
                // it before the redeem request is sent.
                if (!TextUtils.isEmpty(code)) {
                    addCouponDialog.dismiss();
                    getPresenter().redeemCoupon(code);
                    codeInput.setText("");
                } else {
                    showToast("优惠卡券不能为空");
                }
            }
        });
        root.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCouponDialog.dismiss();
            }
        });
        addCouponDialog.setView(root);
        addCouponDialog.show();
    }

    @Override
    public void finish() {
        // A result is set only in pick mode, with code 100; "coupon_no" is "" rather than null
        // when no row is selected.
        if (!TextUtils.isEmpty(lessonId)) {
            CouponModel coupon = adapter.getSelectedCoupon();
            Intent i = new Intent();
            i.putExtra("coupon_no", coupon != null ? coupon.getNo() : "");
            setResult(100, i);
        }
        super.finish();
    }
}
