/*
 * Cashier page that shows the order number, lesson name and price from its arguments and lets the
 * user pick a payment route. It takes the host PayActivity's presenter in onAttach, so it works
 * only inside that activity. Each click passes the order id to the presenter, whose replies come
 * back through PayActivity's view methods.
 */
package com.brarevo.course.ui.discover;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.daldeto.common.base.BaseFragment;
import com.daldeto.common.util.FormatUtils;
import com.brarevo.course.R;

public class PayBuyFragment extends BaseFragment {
    @BindView(R.id.tvOrderNo)
    TextView tvOrderNo;
    @BindView(R.id.tvPayLessonName)
    TextView tvPayLessonName;
    @BindView(R.id.tvPayLessonPrice)
    TextView tvPayLessonPrice;
    Unbinder unbinder;
    private PayActivity activity;
    private PayContract.PayPresenter presenter;
    private String lessonName;
    private String lessonPrice;
    private String orderId;

    public PayBuyFragment() {
    }

    /**
     * The values go into the arguments bundle so they survive recreation of the fragment; onCreate
     * reads them back.
     */
    public static PayBuyFragment newInstance(String orderId, String name, String price) {
        PayBuyFragment fragment = new PayBuyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("order_id", orderId);
        bundle.putString("lesson_name", name);
        bundle.putString("lesson_price", price);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderId = getArguments().getString("order_id");
            lessonName = getArguments().getString("lesson_name");
            lessonPrice = getArguments().getString("lesson_price");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if any activity other than PayActivity hosts this
        // fragment.
        activity = (PayActivity) context;
        presenter = activity.getPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity.setTitle("善恩收银台");
        View view = inflater.inflate(R.layout.fragment_pay_buy, container, false);
        unbinder = ButterKnife.bind(this, view);
        tvOrderNo.setText(orderId);
        tvPayLessonName.setText(lessonName);
        tvPayLessonPrice.setText(lessonPrice + "元");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so dropping the bindings here releases the text views
        // and click listeners.
        unbinder.unbind();
    }


    @OnClick({R.id.aLiPayPanel, R.id.weChatPayPanel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aLiPayPanel:
                presenter.loadH5Pay(orderId);
                break;
            case R.id.weChatPayPanel:
                // Devices that are not large screens get QR payment, the others an in-app WeChat
                // request. Alipay always goes through loadH5Pay.
                if (!FormatUtils.isLargeScreen(getContext()))
                    presenter.loadQrPay(orderId);  //小屏手机,扫码支付
                else
                    presenter.loadPayInfo(orderId);
                break;
        }
    }
}
