/*
 * Fetches coupons for the coupon screen and redeems coupon codes, holding the last fetched list
 * for the view to read through getCoupons once showCoupons is called. A successful redeem reloads
 * with the lesson id saved by the latest loadCoupons call, so the refreshed list matches the one
 * on screen. A failed redeem shows a warning and asks the view to hide its loading state.
 */
package com.brarevo.course.ui.mine;

import com.daldeto.common.rx.DetailCallback;
import com.daldeto.common.rx.ResultCallback;
import com.daldeto.common.model.ResultModel;
import com.blankj.utilcode.util.StringUtils;
import com.brarevo.course.ApiClient;
import com.brarevo.course.core.utils.RequestParams;
import com.brarevo.course.model.discount.CouponModel;
import com.brarevo.course.ui.DefaultPagePresenter;

import java.util.List;

public class CouponPresenterImpl extends DefaultPagePresenter<CouponContract.CouponView> implements CouponContract.CouponPresenter {
    /**
     * Null until the first successful load; each later load replaces it whole.
     */
    private List<CouponModel> coupons;
    /**
     * The last lesson id is kept so that a successful redeem reloads the same list.
     */
    private String lessonId;

    @Override
    public void loadCoupons(String lessonId) {
        this.lessonId = lessonId;

        // With no lesson every coupon is fetched as one page of up to 100000000 rows; with a
        // lesson the cid request returns no paging.
        request(StringUtils.isEmpty(lessonId) ?
                ApiClient.getCourseApi().listCoupons(new RequestParams()
                        .put("page", "1")
                        .put("pageSize", "100000000")
                        .getParams()) :
                ApiClient.getCourseApi().listActiveCoupons(new RequestParams()
                        .put("cid", lessonId)
                        .getParams()), new DetailCallback<CouponModel>() {
            @Override
            public void onSuccess(ResultModel<CouponModel> m) {
                // The list is stored before showCoupons so the view reads the new rows when it
                // calls getCoupons.
                coupons = m.getRows();
                getView().showCoupons();
            }

            @Override
            public void onError(String code, String message) {
                getView().showError(code, message);
            }
        }, true);
    }

    @Override
    public void redeemCoupon(String no) {
        request(ApiClient.getCourseApi().redeemCoupon(new RequestParams()
                .put("no", no)
                .getParams()), new ResultCallback<CouponModel>() {
            @Override
            public void onSuccess(CouponModel m) {
                // The view gets no direct success call; the reload's showCoupons is its only sign
                // that the code was accepted.
                loadCoupons(lessonId);
            }

            @Override
            public void onError(String code, String message) {
                getView().showWarning(code, message);
                getView().hideLoading();
            }
        });
    }

    @Override
    public List<CouponModel> getCoupons() {
        return coupons;
    }
}
