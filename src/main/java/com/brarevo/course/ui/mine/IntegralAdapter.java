/*
 * Fills each points record row with its action text, creation time, change value and running
 * total, showing each string from IntegralModel unchanged.
 */
package com.brarevo.course.ui.mine;

import com.brarevo.course.R;
import com.brarevo.course.model.discount.IntegralModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class IntegralAdapter extends BaseQuickAdapter<IntegralModel, BaseViewHolder> {

    /**
     * Rows inflate ui_balance and show points values in its price fields.
     */
    public IntegralAdapter() {
        super(R.layout.ui_balance);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralModel item) {

        bindItem(helper, item);
    }

    /**
     * The four values are set as given, so a null field is passed to setText as is.
     */
    protected void bindItem(BaseViewHolder holder, IntegralModel item) {

        String actionText = item.getAction_text();
        String createAt = item.getCreate_at();
        String value = item.getValue();
        String currentTotalValue = item.getCurrent_total_value();

        holder.setText(R.id.name, actionText);
        holder.setText(R.id.time, createAt);
        holder.setText(R.id.price, value);
        holder.setText(R.id.totalPrice, currentTotalValue);
    }
}
