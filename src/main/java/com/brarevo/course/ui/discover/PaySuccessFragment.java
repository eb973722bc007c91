/*
 * Shows the result screen after payment: onAttach takes the presenter from PayActivity,
 * onCreateView sets the title and asks the presenter to load the order detail, and showOrder
 * renders the order name and number it is given. The study button hands control back to the
 * activity through openStudyPage. onDestroyView releases the view bindings.
 */
package com.brarevo.course.ui.discover;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.daldeto.common.base.BaseFragment;
import com.brarevo.course.R;
import com.brarevo.course.model.order.OrderModel;

public class PaySuccessFragment extends BaseFragment {

    @BindView(R.id.tvPaySuccessName)
    TextView tvPaySuccessName;
    @BindView(R.id.tvPaySuccessNo)
    TextView tvPaySuccessNo;
    @BindView(R.id.btnOrderSuccessStudy)
    TextView btnOrderSuccessStudy;
    private PayActivity activity;
    private PayContract.PayPresenter presenter;
    Unbinder unbinder;

    public static PaySuccessFragment newInstance() {
        return new PaySuccessFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // activity is only set when onAttach received a PayActivity, and this call relies on it.
        activity.setTitle("订单状态");

        View root = inflater.inflate(R.layout.fragment_pay_success, container, false);
        unbinder = ButterKnife.bind(this, root);

        // 加载订单信息
        presenter.loadOrderDetail();

        return root;
    }

    /**
     * Colours and sizes only the value after each label: spans start at the label's length and end
     * at the string's end, so e.g. with subject "Java" the span covers those four characters;
     * AbsoluteSizeSpan with true gives 17 dp and 13 dp.
     */
    public void showOrder(OrderModel order) {
        String subject = order.getSubject();
        String oid = order.getId();

        SpannableString ss = new SpannableString("课程名称：" + subject);
        ForegroundColorSpan cs = new ForegroundColorSpan(Color.parseColor("#05357d"));
        ss.setSpan(cs, "课程名称：".length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(17, true), "课程名称：".length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPaySuccessName.setText(ss);

        ss = new SpannableString("订  单  号：" + oid);
        cs = new ForegroundColorSpan(Color.parseColor("#fc330b"));
        ss.setSpan(cs, "订  单  号：".length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(13, true), "订  单  号：".length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPaySuccessNo.setText(ss);

        btnOrderSuccessStudy.setText("去学习");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unlike PayOrderFragment, a host that is not a PayActivity leaves activity and presenter
        // null instead of throwing here.
        if (context instanceof PayActivity) {
            activity = (PayActivity) context;
            presenter = activity.getPresenter();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.btnOrderSuccessStudy)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnOrderSuccessStudy:
                activity.openStudyPage();
                break;
        }
    }
}
