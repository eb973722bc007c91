/*
 * Shows one order's details. onCreate reads the order id from the launching intent and asks the
 * presenter to load it, and the presenter answers through showOrderDetail, which fills the price,
 * discount, status and shipping views. showOrderDetail also stores the subject, pay price and
 * lesson id that the pay and rebuy buttons later pass on, so those fields stay null until it has
 * run. Cancelling goes through a confirmation dialog and the presenter, after which onSuccess sets
 * result code 100 and closes the screen.
 */
package com.brarevo.course.ui.mine;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarevo.course.ui.PagePresenter;
import com.daldeto.common.util.DialogUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brarevo.course.Navigator;
import com.brarevo.course.R;
import com.brarevo.course.core.utils.ImageLoader2;
import com.brarevo.course.model.order.OrderModel;
import com.brarevo.course.model.user.AddressModel;
import com.brarevo.course.ui.TrackedMvpActivity;

import java.util.List;

public class OrderInfoActivity extends TrackedMvpActivity
        implements OrderDetailContract.OrderDetailView  {

    /**
     * Original-price line; it is made visible only when the total and list prices differ.
     */
    @BindView(R.id.tvOrderLessonOidPrice)
    TextView tvOrderLessonOidPrice;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address_area)
    TextView tvAddressArea;
    @BindView(R.id.tv_address_time)
    TextView tvAddressTime;
    @BindView(R.id.tv_address_no)
    TextView tvAddressNo;
    @BindView(R.id.tv_address_company)
    TextView tvAddressCompany;
    @BindView(R.id.addressPanel)
    LinearLayout addressPanel;
    @BindView(R.id.tvOrderInfoStatus)
    TextView tvOrderInfoStatus;
    @BindView(R.id.tvOrderPayTime)
    TextView tvOrderPayTime;
    @BindView(R.id.tvOrderInfoType)
    TextView tvOrderInfoType;
    @BindView(R.id.flOrderBg)
    FrameLayout flOrderBg;
    @BindView(R.id.llOrderPayTimePanel)
    LinearLayout llOrderPayTimePanel;
    @BindView(R.id.rlOrderPayPanel)
    RelativeLayout rlOrderPayPanel;
    @BindView(R.id.llOrderTodoPanel)
    LinearLayout llOrderTodoPanel;
    @BindView(R.id.tvOrderNo)
    TextView tvOrderNo;
    @BindView(R.id.tvOrderTime)
    TextView tvOrderTime;
    @BindView(R.id.ivOrderLesson)
    ImageView ivOrderLesson;
    @BindView(R.id.tvOrderLessonName)
    TextView tvOrderLessonName;
    @BindView(R.id.tvOrderLessonPrice)
    TextView tvOrderLessonPrice;
    @BindView(R.id.tvOrderTotalPrice)
    TextView tvOrderTotalPrice;
    @BindView(R.id.rlOrderTotalPanel)
    RelativeLayout rlOrderTotalPanel;
    @BindView(R.id.tvOrderCouponPrice)
    TextView tvOrderCouponPrice;
    @BindView(R.id.tvOrderCouponName)
    TextView tvOrderCouponName;
    @BindView(R.id.rlOrderCouponPanel)
    RelativeLayout rlOrderCouponPanel;
    @BindView(R.id.tvOrderPointPrice)
    TextView tvOrderPointPrice;
    @BindView(R.id.rlOrderPointPanel)
    RelativeLayout rlOrderPointPanel;
    @BindView(R.id.tvOrderBalancePrice)
    TextView tvOrderBalancePrice;
    @BindView(R.id.rlOrderBalancePanel)
    RelativeLayout rlOrderBalancePanel;
    @BindView(R.id.tvOrderPayPrice)
    TextView tvOrderPayPrice;
    @BindView(R.id.btnOrderPay)
    Button btnOrderPay;
    @BindView(R.id.btnOrderCancel)
    Button btnOrderCancel;
    @BindView(R.id.btnOrderAgainBuy)
    Button btnOrderAgainBuy;

    /**
     * Set in onCreate from the order_id extra and used for loading, paying and cancelling.
     */
    private String orderId;
    /**
     * Filled by showOrderDetail and read only by the button handlers.
     */
    private String subject;
    private String payPrice;
    private String lessonId;

    /**
     * Delegates to createPresenter, so each call builds a new OrderDetailPresenterImpl.
     */
    @Override
    @NonNull
    public PagePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);
        ButterKnife.bind(this);
        // Views are bound before the load is requested so that showOrderDetail can write to them;
        // the cast relies on presenter holding the OrderDetailPresenter that createPresenter
        // builds.
        orderId = getIntent().getStringExtra("order_id");
        ((OrderDetailContract.OrderDetailPresenter) presenter).loadOrderDetail(orderId);
    }

    @NonNull
    @Override
    public OrderDetailContract.OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenterImpl();
    }

    @Override
    public void showOrderDetail(OrderModel order, List<AddressModel> logistics) {
        // As in the list, a null or non-numeric status makes parseInt throw here.
        int status = Integer.parseInt(order.getStatus());
        String orderNo = "" + order.getId();
        String orderTime = order.getCreate_at();
        String orderImg = order.getImg();
        subject = order.getSubject();
        payPrice = order.getPay_price();
        lessonId = order.getLesson_id();
        String pointDiscount = order.getPoint_discount();
        String couponDiscount = order.getCoupon_discount();

        tvOrderNo.setText(orderNo);
        tvOrderTime.setText(orderTime);


        String totalPrice = order.getTotal_price();
        String servicePrice = order.getPrice();

        ImageLoader2.load(this, ivOrderLesson, orderImg);
        tvOrderLessonName.setText(order.getSubject());
        // Prices are strings compared as floats; e.g. a total of 199 and a price of 99 differ, so
        // 原价 ¥199 appears struck through above ¥99. Equal values leave the line as the layout has
        // it.
        if (Float.parseFloat(totalPrice) != Float.parseFloat(servicePrice)) {
            tvOrderLessonOidPrice.getPaint().setFlags(tvOrderLessonOidPrice.getPaint().getFlags() | Paint. STRIKE_THRU_TEXT_FLAG);
            tvOrderLessonOidPrice.setText("原价 ¥" + totalPrice);
            tvOrderLessonOidPrice.setVisibility(View.VISIBLE);
        }
        tvOrderLessonPrice.setText("¥" + servicePrice);
        tvOrderTotalPrice.setText("¥" + servicePrice);
        tvOrderPayPrice.setText("¥" + payPrice);

        // Every optional panel is hidden first, so each one below appears only when its own
        // condition holds.
        hideViews(llOrderPayTimePanel, rlOrderTotalPanel, rlOrderCouponPanel, rlOrderBalancePanel, rlOrderPointPanel,
                rlOrderPayPanel, llOrderTodoPanel, btnOrderAgainBuy);
        // A discount is shown only when present and above zero, e.g. 5.00 becomes -¥5.00; a
        // non-numeric value makes parseDouble throw.
        if (EmptyUtils.isNotEmpty(pointDiscount) && Double.parseDouble(pointDiscount) > 0) {
            showViews(rlOrderPointPanel);
            tvOrderPointPrice.setText("-¥" + pointDiscount);
        }
        if (EmptyUtils.isNotEmpty(couponDiscount) && Double.parseDouble(couponDiscount) > 0) {
            showViews(rlOrderCouponPanel);
            String couponNo = order.getCoupon_no();
            SpannableString spString = new SpannableString("优惠券  " + couponNo);
            // Both spans cover only the coupon number after the five-character prefix (three
            // characters and two spaces), turning it grey and 12 dp in size; a null number is
            // appended as the text null.
            spString.setSpan(new ForegroundColorSpan(Color.parseColor("#b7b5b5")),  "优惠券  ".length(),  ("优惠券  " + couponNo).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spString.setSpan(new AbsoluteSizeSpan(12, true), "优惠券  ".length(),  ("优惠券  " + couponNo).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvOrderCouponName.setText(spString);
            tvOrderCouponPrice.setText("-¥" + couponDiscount);
        }

        // Statuses 0 and 3 are both treated as awaiting payment. Any status outside 0, 1, 3 and 4
        // keeps the panels hidden and leaves the status text and background as the layout has
        // them.
        switch (status) {
            case 0: //待支付
            case 3:
                showViews(rlOrderTotalPanel, rlOrderPayPanel, llOrderTodoPanel);
                tvOrderInfoStatus.setText("等待付款...");
                tvOrderInfoStatus.setTextColor(ContextCompat.getColor(this, R.color.colorOrderInfoStatusPay));
                flOrderBg.setBackgroundResource(R.drawable.ic_mine_order_wait);
                tvOrderInfoType.setText("应付金额");
                break;
            case 1: //已完成
                showViews(llOrderPayTimePanel, rlOrderTotalPanel, rlOrderPayPanel);
                tvOrderInfoStatus.setText("已支付");
                tvOrderInfoStatus.setTextColor(ContextCompat.getColor(this, R.color.colorOrderInfoStatusOk));
                flOrderBg.setBackgroundResource(R.drawable.ic_mine_order_success);
                tvOrderInfoType.setText("实付金额");
                // Concatenating with an empty string turns a null pay time into the text null
                // rather than an empty view.
                tvOrderPayTime.setText(order.getPay_at() + "");
                break;
            case 4: //已取消
                showViews(btnOrderAgainBuy);
                // Runs after the discount checks above, so it also hides coupon and point panels
                // they may have shown.
                hideViews(rlOrderTotalPanel, rlOrderPayPanel, rlOrderCouponPanel, rlOrderPointPanel, rlOrderBalancePanel, rlOrderPayPanel);
                tvOrderInfoStatus.setText("已取消");
                tvOrderInfoStatus.setTextColor(ContextCompat.getColor(this, R.color.colorOrderInfoStatusCancel));
                flOrderBg.setBackgroundResource(R.drawable.ic_mine_order_cancel);
                break;
        }

        if (EmptyUtils.isNotEmpty(logistics)) {
            showViews(addressPanel);
            String receiver = "";
            String phone = "";
            String address = "";
            String mailNo = "";
            String startTime = "";
            String company = "";

            // Receiver, phone and address are overwritten on each pass, so only the last entry's
            // values are shown.
            for (AddressModel addressModel : logistics) {
                receiver = addressModel.getReceiver();
                phone = addressModel.getPhone();
                address = addressModel.getAddress();
                receiver = StringUtils.isEmpty(receiver) ? "" : receiver;
                phone = StringUtils.isEmpty(phone) ? "" : phone;
                address = StringUtils.isEmpty(address) ? "" : address;

                String itemMailNo = addressModel.getMail_no();
                String itemStartTime = addressModel.getStart_time();
                String itemCompany = addressModel.getSender_company();
                itemMailNo = StringUtils.isEmpty(itemMailNo) ? "" : itemMailNo;
                itemStartTime = StringUtils.isEmpty(itemStartTime) ? "" : itemStartTime;
                itemCompany = StringUtils.isEmpty(itemCompany) ? "" : itemCompany;
                // shipment details of all entries are joined with commas
                mailNo += (StringUtils.isEmpty(mailNo) ? "" : ",") + itemMailNo;
                // A comma is added only once the accumulated text is non-empty, so only leading
                // blank values vanish: mail numbers '', A1, B2 give A1,B2, while A1, '', B2 give
                // A1,,B2.
                startTime += (StringUtils.isEmpty(startTime) ? "" : ",") + itemStartTime;
                company += (StringUtils.isEmpty(company) ? "" : ",") + itemCompany;
            }

            // Hyphens and the 市辖区 fragment are stripped from the last entry's address before its
            // label is added.
            address = address.replace("-", "").replace("市辖区", "");
            receiver = "收货人：" + receiver + "  " + phone;
            address = "地址：" + address;
            startTime = "发货时间：" + startTime;
            mailNo = "快递单号：" + mailNo;
            company = "快递公司：" + company;
            tvAddressName.setText(receiver);
            tvAddressArea.setText(address);
            tvAddressTime.setText(startTime);
            tvAddressNo.setText(mailNo);
            tvAddressCompany.setText(company);
        } else {
            hideViews(addressPanel);
        }
    }

    /**
     * Pay hands the order id, subject and pay price to the payment screen, while rebuy starts a
     * fresh purchase from the lesson id alone.
     */
    @OnClick({R.id.btnOrderPay, R.id.btnOrderCancel, R.id.btnOrderAgainBuy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnOrderPay:
                Navigator.openPayOrder(this, orderId, subject, payPrice);
                break;
            case R.id.btnOrderCancel:
                DialogUtils.showDialog(this, "提示", "确定取消该订单吗?",
                        "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((OrderDetailContract.OrderDetailPresenter) presenter).cancelOrder(orderId);
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.btnOrderAgainBuy:
                Navigator.openPay(this, lessonId);
                break;
        }
    }

    /**
     * Result code 100 is set before finish so that the launching screen receives it.
     */
    @Override
    public void onSuccess() {
        showToast("取消成功");
        setResult(100);
        finish();
    }
}
