/*
 * Binds order records to rows of the ui_mine_order layout and forwards row button taps to a
 * caller-supplied OnOrderActionListener. The superclass calls convert for each row, which casts
 * the item to OrderModel and hands it to bindOrder. There the numeric status picks the labels, the
 * colour and which of the two buttons appear. setNewData also reports whether the new list is
 * empty, so setListener must be called before data is loaded for that report to arrive.
 */
package com.brarevo.course.ui.mine;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.brarevo.course.R;
import com.brarevo.course.core.utils.ImageLoader2;
import com.brarevo.course.model.order.OrderModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter{
    /**
     * Used by bindOrder for image loading and colour lookup.
     */
    private Context context;

    public OrderAdapter(Context context) {
        super(R.layout.ui_mine_order);
        this.context = context;
    }

    /**
     * Stays null until setListener is called; every callback checks for null, so taps and empty
     * reports are dropped when no listener is set.
     */
    private OnOrderActionListener listener = null;

    public interface OnOrderActionListener {
        void onPayClick(View view, OrderModel order);
        void onCancelClick(View view, OrderModel order);
        void onRebuyClick(View view, OrderModel order);
        void onEmptyChanged(boolean isEmpty);
    }

    public void setListener(OnOrderActionListener listener) {
        this.listener = listener;
    }

    /**
     * Lets the host switch an empty-state view: a null or zero-length list reports true, and the
     * report comes after the superclass has replaced the data.
     */
    @Override
    public void setNewData(@Nullable List data) {
        super.setNewData(data);
        if (listener == null)
            return;
        listener.onEmptyChanged(EmptyUtils.isEmpty(data));
    }

    /**
     * The adapter is raw-typed, so items arrive as Object; anything other than an OrderModel fails
     * the cast.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindOrder(helper, (OrderModel)item);
    }

    protected void bindOrder(BaseViewHolder holder, final OrderModel model) {

        String orderName = model.getSubject();
        String orderPrice = model.getPay_price();
        String orderIcon = model.getImg();
        String createTime = model.getCreate_at();
        TimeUtils.getString(createTime, 86400L, 1000);
        // Status arrives as a string; a missing or non-numeric value makes parseInt throw before
        // anything is bound.
        int status = Integer.parseInt(model.getStatus());

        ImageLoader2.load(context, holder.getView(R.id.ivOrder), orderIcon, R.drawable.ic_default);
        holder.setText(R.id.tvOrderName, TextUtils.isEmpty(orderName) ? "" : orderName);
        holder.setText(R.id.tvOrderPrice, "¥" + orderPrice);
        // Rows are recycled, so the end-time text and both buttons are reset first; otherwise a
        // row that earlier showed a pending order would keep its countdown and buttons when reused
        // for a completed one.
        holder.setText(R.id.tvOrderEndTime, "");
        holder.setVisible(R.id.btnOrderOne, false);
        holder.setVisible(R.id.btnOrderTwo, false);

        switch (status) {
            // Every status other than 1 and 4 falls here and is shown as awaiting payment, with
            // pay and cancel buttons.
            default:  //待付款
                holder.setText(R.id.tvOrderPriceLint, "应付金额");
                holder.setText(R.id.tvOrderStatus, "等待付款");
                holder.setTextColor(R.id.tvOrderStatus, ContextCompat.getColor(context, R.color.colorOrderStatusOk));

                // payment deadline: two days after the order was created
                String endTime = TimeUtils.millis2String(TimeUtils.string2Millis(createTime) + 172800000L);
                // The remaining time is the span from now to the deadline, expressed in up to
                // three units; e.g. created at 10:00, the deadline is 10:00 two days later, so at
                // 09:00 the next day about one day and one hour remain.
                String lastTime = TimeUtils.getFitTimeSpan(endTime, TimeUtils.getNowString(), 3);
                holder.setText(R.id.tvOrderEndTime, "还剩" + lastTime);
                holder.setText(R.id.btnOrderOne, "去支付");
                holder.setVisible(R.id.btnOrderOne, true);
                holder.setOnClickListener(R.id.btnOrderOne, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onPayClick(v, model);
                    }
                });
                holder.setText(R.id.btnOrderTwo, "取消订单");
                holder.setVisible(R.id.btnOrderTwo, true);
                holder.setOnClickListener(R.id.btnOrderTwo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onCancelClick(v, model);
                    }
                });
                break;
            // Completed orders keep both buttons hidden by the reset above, so no stale click
            // listener can fire.
            case 1:  //已完成
                holder.setText(R.id.tvOrderPriceLint, "实付金额");
                holder.setTextColor(R.id.tvOrderStatus, ContextCompat.getColor(context, R.color.colorOrderStatusNo));
                holder.setText(R.id.tvOrderStatus, "已完成");
                break;
            // Cancelled orders show the list price from getPrice instead of the paid price, with
            // an empty label, and reuse the first button for rebuying.
            case 4:  //已取消
                holder.setText(R.id.tvOrderPriceLint, "");
                holder.setText(R.id.tvOrderPrice, "¥" + model.getPrice());
                holder.setText(R.id.tvOrderStatus, "已取消");
                holder.setTextColor(R.id.tvOrderStatus, ContextCompat.getColor(context, R.color.colorOrderStatusNo));
                holder.setText(R.id.btnOrderOne, "重新购买");
                holder.setVisible(R.id.btnOrderOne, true);
                holder.setOnClickListener(R.id.btnOrderOne, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onRebuyClick(v, model);
                    }
                });
                break;
        }
    }

}
