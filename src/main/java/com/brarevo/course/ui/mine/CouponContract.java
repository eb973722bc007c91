/*
 * Declares the two sides of the coupon screen: the presenter loads, redeems and returns coupons,
 * and the view redraws, stops loading or reports a failed add.
 */
package com.brarevo.course.ui.mine;

import com.brarevo.course.model.discount.CouponModel;
import com.brarevo.course.ui.PagePresenter;
import com.brarevo.course.ui.PageView;

import java.util.List;

public interface CouponContract {
    interface CouponView extends PageView {
        void showCoupons();

        void hideLoading();

        void showAddCouponFailed();
    }

    interface CouponPresenter extends PagePresenter<CouponView> {
        void loadCoupons(String lessonId);

        void redeemCoupon(String no);

        List<CouponModel> getCoupons();
    }
}
