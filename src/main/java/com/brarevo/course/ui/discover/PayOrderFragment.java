/*
 * Runs the checkout screen for one lesson inside PayActivity, drawing its data from and sending
 * changes to the presenter that activity supplies. onCreateView binds views, registers keyboard
 * and points-switch listeners, then asks the presenter to prepare the order; the presenter's
 * results come back through showOrder, showPointAndCoupon, showAddress and handlePayError. The
 * fields couponNo, pointAmount, address, remark and needRemark hold the current selection between
 * those callbacks. Each points or coupon change goes out as presenter.updatePoint with both
 * values, and the pay button sends them, plus remark and address when needed, to
 * presenter.createOrder.
 */
package com.brarevo.course.ui.discover;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.daldeto.common.base.BaseFragment;
import com.daldeto.common.util.LogUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brarevo.course.R;
import com.brarevo.course.Navigator;
import com.brarevo.course.core.utils.ImageLoader2;
import com.brarevo.course.model.content.CourseModel;
import com.brarevo.course.model.order.OrderModel;
import com.brarevo.course.model.order.OrderPrepareModel;
import com.brarevo.course.model.user.AddressModel;
import com.brarevo.course.model.user.UserModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayOrderFragment extends BaseFragment {

    @BindView(R.id.pointShowPanel)
    RelativeLayout pointShowPanel;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address_area)
    TextView tvAddressArea;
    @BindView(R.id.addressPanel)
    LinearLayout addressPanel;
    @BindView(R.id.tv_address_edit)
    TextView tvAddressEdit;
    /**
     * Read from the "lesson_id" argument in onCreate; used to prepare the order and to open the
     * coupon picker.
     */
    private String lessonId;
    private boolean showCoupon;
    private boolean showPoint;
    private PayActivity activity;
    private PayContract.PayPresenter presenter;

    @BindView(R.id.ivContent)
    ImageView ivContent;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPoint)
    TextView tvPoint;
    @BindView(R.id.couponPanel)
    ConstraintLayout couponPanel;
    @BindView(R.id.lessonItemPanel)
    LinearLayout lessonItemPanel;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvActivityPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tvOldPrice)
    TextView tvOldPrice;
    @BindView(R.id.tvCouponPrice)
    TextView tvCouponPrice;
    @BindView(R.id.tvPayPrice)
    TextView tvPayPrice;
    @BindView(R.id.tagPrice)
    TextView tagPrice;
    @BindView(R.id.lessonHasItemPanel)
    LinearLayout lessonHasItemPanel;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;
    @BindView(R.id.cbPoint)
    SwitchCompat switchPoint;
    @BindView(R.id.pointSetPanel)
    ConstraintLayout pointSetPanel;
    @BindView(R.id.etSetPoint)
    EditText etSetPoint;
    @BindView(R.id.tvSetPoint)
    TextView tvSetPoint;
    /**
     * Whether the last layout pass judged the keyboard open; lets the listener act once per
     * open-to-closed transition.
     */
    private boolean softInputOpen;
    private ViewTreeObserver.OnGlobalLayoutListener softInputListener;
    /**
     * Last points amount accepted from showPointAndCoupon, normalised to "0" when no points apply;
     * sent with every recalculation and order.
     */
    private String pointAmount;
    /**
     * Coupon currently applied; an empty string after a coupon error from handlePayError.
     */
    private String couponNo;
    Unbinder unbinder;
    /**
     * True when the lesson's is_need_remark is "1"; turns on the remark and address panels and the
     * address check before paying.
     */
    private boolean needRemark;
    private String remark;
    /**
     * Shipping address from showAddress, or a blank one created when the address panel is tapped
     * with none set.
     */
    private AddressModel address;

    /**
     * Puts the lesson id into the arguments Bundle so onCreate can read it back after the fragment
     * is recreated.
     */
    public static PayOrderFragment newInstance(String lessonId) {
        PayOrderFragment fragment = new PayOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("lesson_id", lessonId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a PayActivity or this cast throws; onCreateView and every callback
        // depend on activity and presenter being set here.
        activity = (PayActivity) context;
        presenter = activity.getPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            lessonId = getArguments().getString("lesson_id");
        }
    }

    @OnClick({R.id.couponPanel, R.id.pointShowPanel, R.id.doPay, R.id.doAdddressPanel})
    public void onViewClicked(View view) {
        // Tapping the points row only flips the switch; the switch's own listener then shows the
        // panel and asks for recalculation.
        switch (view.getId()) {
            case R.id.couponPanel:
                Navigator.openCoupon(getActivity(), lessonId, couponNo);
                break;
            case R.id.pointShowPanel:
                switchPoint.setChecked(!switchPoint.isChecked());
                break;
            case R.id.doPay:
                // addressInfo stays null when the lesson needs no address. In that case remark keeps
                // whatever it held before, which is null until set.
                Map<String, String> addressInfo = null;
                if (needRemark) {
                    // Blocks payment when the address is absent or has no area, with a prompt, so
                    // createOrder is never called without shipping details.
                    if (EmptyUtils.isEmpty(address) || StringUtils.isEmpty(address.getArea())) {
                        showMessage("请填写收货信息");
                        return;
                    }
                    remark = etRemark.getText().toString();
                    // Same cleanup as showAddress: e.g. area "A-市辖区-B" plus address "C" becomes
                    // "ABC" by removing every "-" and every "市辖区".
                    String addressText = address.getArea() + address.getAddress();
                    if (!StringUtils.isEmpty(addressText)) {
                        addressText = addressText.replace("-", "").replace("市辖区", "");
                    }
                    addressInfo = new HashMap<>();
                    addressInfo.put("name", address.getName());
                    addressInfo.put("phone", address.getPhone());
                    addressInfo.put("address", addressText);
                }
                presenter.createOrder(pointAmount, couponNo, remark, addressInfo);
                break;
            case R.id.doAdddressPanel:
                if (EmptyUtils.isEmpty(address)) {
                    // Gives the address screen a non-null model to fill in when the user has none
                    // yet.
                    address = new AddressModel();
                }
                Navigator.openAddress(getActivity(), address);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_pay_order, container, false);
        unbinder = ButterKnife.bind(this, root);

        activity.setTitle("结算中心");

        // 监控键盘的弹出与收起状态
        // Removed again with the view, as it is registered on the window's observer.
        root.getViewTreeObserver().addOnGlobalLayoutListener(softInputListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int screenHeight = ScreenUtils.getScreenHeight();
                int heightDifference = screenHeight - (r.bottom);
                // The keyboard counts as open when the visible frame ends more than 150 px above
                // the screen bottom, e.g. screen 1920 with r.bottom 1100 gives 820 (open), while
                // r.bottom 1900 gives 20 (closed).
                if (heightDifference > 150) {
                    // open
                    LogUtils.logWarning("open soft input");
                    softInputOpen = true;
                } else {
                    // close
                    LogUtils.logWarning("close soft input");
                    // Acts only on the open-to-closed edge; if the remark box held focus the typed
                    // text was a remark, so no points recalculation is sent.
                    if (softInputOpen) {
                        if (!etRemark.isFocused()) {
                            String point = etSetPoint.getText().toString();
                            presenter.updatePoint(point, couponNo);
                        }
                        softInputOpen = false;
                    }
                }
            }
        });

        switchPoint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pointSetPanel.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // Unchecking sends "0" so the server drops the points deduction while the coupon
                // stays applied.
                presenter.updatePoint(isChecked ? pointAmount : "0", couponNo);
            }
        });

        presenter.prepareOrder(lessonId);

        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            activity.setTitle("结算中心");
        }
    }

    @Override
    public void onDestroyView() {
        // Removed before super.onDestroyView while getView still returns the root, because the
        // listener was added to that root's tree observer.
        getView().getViewTreeObserver().removeOnGlobalLayoutListener(softInputListener);
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Adds one row per package map, reading its "name" and "price" keys, then one row per
     * already-bought order marked "（已购）"; when there are no such orders the purchased panel keeps
     * its layout visibility.
     */
    private void showLessonItems(final CourseModel lesson, List<OrderModel> lessonHasOrders) {
        // -- 显示课程包含条目
        lessonItemPanel.setVisibility(View.VISIBLE);
        List<Map> pkgs = (List<Map>) lesson.getPackages();
        for (Map pkg : pkgs) {
            View item = View.inflate(getContext(), R.layout.ui_pay_lesson_item, null);
            ((TextView) item.findViewById(R.id.tvPayLessonItemName)).setText((CharSequence) pkg.get("name"));
            ((TextView) item.findViewById(R.id.tvPayLessonItemPrice)).setText("¥" + (String) pkg.get("price"));
            lessonItemPanel.addView(item);
        }

        if (EmptyUtils.isEmpty(lessonHasOrders)) return;
        lessonHasItemPanel.setVisibility(View.VISIBLE);
        for (OrderModel ho : lessonHasOrders) {
            View item = View.inflate(getContext(), R.layout.ui_pay_lesson_price_item, null);
            ((TextView) item.findViewById(R.id.tvPayLessonItemName)).setText(ho.getSubject() + " （已购）");
            lessonHasItemPanel.addView(item);
        }
    }

    public void showOrder(OrderPrepareModel orderPrepare) {
        CourseModel lesson = orderPrepare.getLesson();
        OrderModel calPrice = orderPrepare.getCalPrice();
        UserModel user = orderPrepare.getUser();
        List<OrderModel> lessonHasOrders = orderPrepare.getOrderedLessonsOrders();
        AddressModel addressModel = orderPrepare.getAddressInfo();
        // Must be set here before doPay runs, since doPay decides from it whether to require an
        // address.
        needRemark = StringUtils.equals(lesson.getIs_need_remark(), "1");
        showCoupon = orderPrepare.isIs_show_coupon();
        showPoint = orderPrepare.isIs_show_point();
        // 课程信息
        String name = lesson.getName();
        String img = lesson.getImg();
        ImageLoader2.load(PayOrderFragment.this, ivContent, img);
        tvName.setText(name);
        // 计算后的课程金额
        String totalPrice = calPrice.getTotal_price();
        String price = calPrice.getPrice();
        String activityPrice = lesson.getActivity_price();
        String point = user.getPoint();
        String payPrice = calPrice.getPay_price();
        // Both prices must parse as floats; the original price is struck through only when they
        // differ, e.g. total "199.00" and price "149.00" shows "原价 ¥199.00" crossed out.
        if (Float.parseFloat(totalPrice) != Float.parseFloat(price)) {
            tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvOldPrice.setText("原价 ¥" + calPrice.getTotal_price());
            tvOldPrice.setVisibility(View.VISIBLE);
        }
        // 优惠券
        String couponPrice = calPrice.getCoupon_discount();
        String couponNo = calPrice.getCoupon_no();
        // The exact string "0.00" means no coupon discount; only a real discount stores the
        // returned coupon number, e.g. "20.00" shows "立减：-¥20.00" in the coupon colour.
        if (!StringUtils.equals(couponPrice, "0.00")) {
            this.couponNo = couponNo;
            tvCouponPrice.setText("立减：-¥" + couponPrice);
            tvCouponPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.colorCoupon));
        } else {
            tvCouponPrice.setText("使用优惠券立减");
            tvCouponPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.colorCouponNo));
        }

        tvPrice.setText("¥" + price);
        tvTotalPrice.setText("¥" + activityPrice);
        tvPoint.setText(point);
        tvPayPrice.setText("¥" + payPrice);

        // 处理套餐
        String productType = lesson.getProduct_type();
        // Product type "2" is treated as a package: the price label changes and the included items
        // are listed.
        if (StringUtils.equals(productType, "2")) {
            tagPrice.setText("套餐 总金额");
            showLessonItems(lesson, lessonHasOrders);
        }

        // 处理优惠券、积分是否显示
        couponPanel.setVisibility(showCoupon ? View.VISIBLE : View.GONE);
        pointShowPanel.setVisibility(showPoint ? View.VISIBLE : View.GONE);

        // 是否添加地址
        if (needRemark) {
            showAddress(addressModel);
            showViews(llRemark);
            showViews(addressPanel);
        } else {
            hideViews(llRemark);
            hideViews(addressPanel);
        }
    }

    /**
     * Skips the request when the chosen coupon equals the current one, so reselecting the same
     * coupon does not trigger a recalculation; otherwise recalculates with the current points.
     */
    public void setCouponNo(String couponNo) {
        if (StringUtils.equals(couponNo, this.couponNo)) return;
        this.couponNo = couponNo;
        presenter.updatePoint(pointAmount, this.couponNo);
    }

    /**
     * Applies a recalculation result: empty, "0.00" and "0" all reset pointAmount to "0" and clear
     * the input, while the deduction label still shows pointPrice as given, e.g. "抵扣：-¥0.00". The
     * coupon label follows the same "0.00" rule as showOrder but leaves couponNo unchanged.
     */
    public void showPointAndCoupon(String pointPrice, String couponPrice, String payPrice) {
        if (StringUtils.isEmpty(pointPrice) || StringUtils.equals(pointPrice, "0.00") || StringUtils.equals(pointPrice, "0")) {
            this.pointAmount = "0";
            etSetPoint.setText("");
        } else {
            this.pointAmount = pointPrice;
            etSetPoint.setText(pointPrice);
        }
        tvSetPoint.setText("抵扣：-¥" + pointPrice);
        tvPayPrice.setText("¥" + payPrice);

        if (!StringUtils.equals(couponPrice, "0.00")) {
            tvCouponPrice.setText("立减：-¥" + couponPrice);
            tvCouponPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.colorCoupon));
        } else {
            tvCouponPrice.setText("使用优惠券立减");
            tvCouponPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.colorCouponNo));
        }
    }

    /**
     * Stores the address for doPay; when it has no area the edit label reads "添加地址" and the name
     * and area lines keep whatever text they already had.
     */
    public void showAddress(AddressModel address) {
        this.address = address;
        if (EmptyUtils.isNotEmpty(this.address) && !StringUtils.isEmpty(this.address.getArea())) {
            String addressName = "收货人：" + this.address.getName() + "  " + this.address.getPhone();
            tvAddressName.setText(addressName);
            String addressArea = "地址：" + this.address.getArea() + this.address.getAddress();
            if (!StringUtils.isEmpty(addressArea)) {
                addressArea = addressArea.replace("-", "").replace("市辖区", "");
            }
            tvAddressArea.setText(addressArea);
            tvAddressEdit.setText("修改地址");
        } else {
            tvAddressEdit.setText("添加地址");
        }
    }

    /**
     * Coupon errors blank couponNo so later requests go without it; points errors put the last
     * accepted pointAmount back in the input; "system_error" does both, and any other code changes
     * nothing.
     */
    public void handlePayError(String ercd) {
        switch (ercd) {
            // 优惠券不存在
            case "coupon_not_exist":
                this.couponNo = "";
                break;
            // 优惠券不属于当前用户
            case "coupon_not_belong":
                this.couponNo = "";
                break;
            // 优惠券过期
            case "coupon_expired":
                this.couponNo = "";
                break;
            // 优惠券已使用
            case "coupon_used":
                this.couponNo = "";
                break;
            // 优惠券被占用
            case "coupon_in_use":
                this.couponNo = "";
                break;
            // 积分不足
            case "point_not_enough":
                etSetPoint.setText(pointAmount);
                break;
            // 积分使用过大
            case "point_too_large":
                etSetPoint.setText(pointAmount);
                break;
            case "invalid_point":
                etSetPoint.setText(pointAmount);
                break;
            case "system_error":
                this.couponNo = "";
                etSetPoint.setText(pointAmount);
                break;
        }
    }
}
