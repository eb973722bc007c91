/*
 * Renders the Discover grid's two row kinds: section titles (type 1) and course cards (type 2),
 * each bound to its own layout in the constructor. convert casts every row to HomeItem and hands
 * it to bindItem, which fills the views by type and leaves other types untouched.
 */
package com.brarevo.course.ui.discover;

import android.content.Context;
import android.widget.ImageView;

import com.brarevo.course.AppContext;
import com.brarevo.course.R;
import com.brarevo.course.core.utils.ImageLoader2;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DiscoverMultiAdapter extends BaseMultiItemQuickAdapter {

    private Context context;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (HomeItem) o);
    }

    DiscoverMultiAdapter(Context context, List<HomeItem> datas) {
        super(datas);

        this.context = context;

        // 1: 标题, 2: 课程
        addItemType(1, R.layout.ui_discover_text);
        addItemType(2, R.layout.ui_discover_image);
    }

    protected void bindItem(BaseViewHolder helper, HomeItem item) {
        switch (item.getItemType()) {
            case 2: { // 课程

                // 设置货币单位
                String unit = "USD".equals(item.getCurrency()) ? "$ " : "¥ ";
                String price = item.getPrice() == null ? "0" : item.getPrice();
                price = unit + price;

                helper.setText(R.id.tvDisTitle, item.getName());
                helper.setText(R.id.tvDisPrice, price);
                // The status label shows only for a logged-in user when payStatus is 1.
                helper.setVisible(R.id.tvStatus, AppContext.getInstance().isLogin() && (1 == item.getPayStatus()));
                ImageView imageView = helper.getView(R.id.ivDisImage);
                ImageLoader2.load(context, imageView, item.getImg(), R.drawable.ic_default);
            }
            break;
            case 1: { // 标题
                // Layout positions count the banner header as 0, so the row directly below it at
                // position 1 hides vBG and later title rows show it.
                helper.setVisible(R.id.vBG, (helper.getLayoutPosition()) > 1);
                helper.setText(R.id.tvDisTitle, item.getName());
            }
            break;
            default:
                break;
        }
    }

}
