/*
 * Renders coupon rows and keeps at most one selected row by its index. In checkbox mode,
 * setNewData turns a coupon number into that coupon's position in the new list, so a pick survives
 * reloads; toggleSelection and getSelectedCoupon read and write the same index. bindCoupon formats
 * each row's value, description toggle, status styling and validity range.
 */
package com.brarevo.course.ui.mine;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.CompoundButton;

import com.blankj.utilcode.util.StringUtils;
import com.brarevo.course.R;
import com.brarevo.course.model.discount.CouponModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<CouponModel, BaseViewHolder> {
    /**
     * An index into the current data, where -1 means no row is selected.
     */
    private int selectedPosition = -1;
    private boolean showCheckBox;
    /**
     * The coupon number to look up on the next setNewData call; it is cleared after that lookup.
     */
    private String targetNo;

    CouponAdapter(boolean showCheckBox, String targetNo) {
        super(R.layout.ui_coupon);
        this.showCheckBox = showCheckBox;
        this.targetNo = targetNo;
    }

    @Override
    public void setNewData(@Nullable List<CouponModel> data) {
        // Preselection by targetNo runs on the first data set in checkbox mode; a later reload
        // looks the user's pick up again by its number, as the list may have changed.
        CouponModel selected = getSelectedCoupon();
        // This reads the old list at the old index, before super.setNewData replaces it, so the
        // pick is saved by number.
        if (selected != null) targetNo = selected.getNo();
        selectedPosition = -1;
        if (showCheckBox && !TextUtils.isEmpty(targetNo)) {
            // In checkbox mode with a number to find, data must not be null here.
            for (int i = 0; i < data.size(); i++) {
                if (TextUtils.equals(data.get(i).getNo(), targetNo)) {
                    selectedPosition = i;
                    break;
                }
            }
            // The number is cleared whether or not it was found, so a coupon missing from the new
            // list simply ends up unselected.
            targetNo = "";
        }
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponModel item) {
        bindCoupon(helper, item);
    }

    protected void bindCoupon(final BaseViewHolder helper, CouponModel model) {
        String name = model.getName();
        String status = model.getStatus(); // 状态，0 未使用; 1.已使用；2.已过期
        String type = model.getType(); // 优惠券类型，2是折扣
        String desc = model.getDesc();
        String effective_at = model.getEffective_at();
        String expire_at = model.getExpire_at();
        String value = model.getValue();
        String unit = "元";
        // Type "2" treats value as a fraction off and shows the remaining tenths. For example,
        // "0.15" gives 8.5, shown as "8.5折", and "0.2" gives 8.0, which becomes "8" after ".0" is
        // removed.
        if (StringUtils.equals("2", type)) {
            unit = "折";
            double val = Double.parseDouble(value);
            value = new DecimalFormat("0.0").format((1 - val) * 10).replace(".0", "");
        }
        SpannableString ss = new SpannableString(value + unit);
        // The 12dp span runs from the end of the value to the end of the string, so only the unit
        // is small; in "8.5折" it covers just "折".
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(12, true);
        ss.setSpan(span, value.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setVisible(R.id.cbChoose, showCheckBox);
        // The checkbox state is recomputed from the index on every bind, so recycled rows show the
        // right state.
        helper.setChecked(R.id.cbChoose, helper.getAdapterPosition() == selectedPosition);
        helper.setText(R.id.name, TextUtils.isEmpty(name) ? "优惠券" : name);
        helper.setText(R.id.price, ss);
        helper.setText(R.id.no, "优惠券码：" + model.getNo());
        if (!StringUtils.isEmpty(desc)) {
            helper.setVisible(R.id.cbShowDesc, true);
            helper.setText(R.id.desc, desc);
            // The listener is attached before the reset below, so unchecking a recycled, expanded
            // row also hides its description and divider.
            helper.setOnCheckedChangeListener(R.id.cbShowDesc, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    helper.setVisible(R.id.desc, isChecked);
                    helper.setVisible(R.id.horizontal2Line, isChecked);
                }
            });
            // A recycled row starts folded again.
            helper.setChecked(R.id.cbShowDesc, false);
        } else {
            helper.setVisible(R.id.cbShowDesc, false);
            helper.setVisible(R.id.desc, false);
            helper.setVisible(R.id.horizontal2Line, false);
        }
        // A status outside "0" to "2" sets no status text, side image or price colour, so the row
        // keeps whatever the recycled view last showed.
        switch (status) {
            case "0": // 未使用
                helper.setText(R.id.status, "状态：未使用");
                helper.setImageResource(R.id.ivSide, R.drawable.bg_mine_coupon_used);
                helper.setTextColor(R.id.price, ContextCompat.getColor(mContext, R.color.colorMineCouponPrice));
                break;
            case "1": // 已使用
                helper.setText(R.id.status, "状态：已使用");
                helper.setImageResource(R.id.ivSide, R.drawable.bg_mine_coupon_invalid);
                helper.setTextColor(R.id.price, ContextCompat.getColor(mContext, R.color.colorMineCouponPriceNot));
                break;
            case "2": // 已过期
                helper.setText(R.id.status, "状态：已过期");
                helper.setImageResource(R.id.ivSide, R.drawable.bg_mine_coupon_invalid);
                helper.setTextColor(R.id.price, ContextCompat.getColor(mContext, R.color.colorMineCouponPriceNot));
                break;
        }
        // Uses the first ten characters of each timestamp with dashes changed to dots; a string
        // shorter than ten characters throws.
        helper.setText(R.id.date, "有效期：" + effective_at.substring(0, 10).replace("-", ".") + "-" + expire_at.substring(0, 10).replace("-", "."));
    }

    /**
     * Tapping the selected row clears it, and tapping another row moves the selection. The full
     * refresh redraws both the old and the new row.
     */
    public void toggleSelection(int position) {
        if (selectedPosition == position) {
            selectedPosition = -1;
        } else {
            selectedPosition = position;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null when nothing is selected, which is how finish() in CouponActivity tells that no
     * coupon was picked.
     */
    public CouponModel getSelectedCoupon() {
        if (selectedPosition < 0) {
            return null;
        }
        return getItem(selectedPosition);
    }
}
