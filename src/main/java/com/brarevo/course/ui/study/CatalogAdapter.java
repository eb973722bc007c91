/*
 * Renders catalog rows in two layouts: view type 0 for chapter groups that expand and collapse on
 * tap, and view type 1 for content items. A content row shows its name and a study-state icon; a
 * video row also gets a duration suffix and a download panel whose indicator follows the status
 * held in DownloadCacheManager. Taps on that panel are reported to the caller's child click
 * listener. Every bind re-reads the download status, so notifyItemChanged is enough to refresh a
 * row's indicator.
 */
package com.brarevo.course.ui.study;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.daldeto.common.widget.RingProgressBar;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brarevo.course.R;
import com.brarevo.course.cache.DownloadCache;
import com.brarevo.course.cache.DownloadCacheManager;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CatalogAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Taken from DownloadCacheManager.getInstance() once, when the adapter is built; only
     * getDownloadStatus goes through this field.
     */
    private DownloadCache dataManager = DownloadCacheManager.getInstance();

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (MultiItemEntity) item);
    }

  CatalogAdapter() {
        // Starts with no data; rows come later from setNewData.
        super(null);
        addItemType(0, R.layout.ui_catalog_0);
        addItemType(1, R.layout.ui_catalog_1);
    }

    protected void bindItem(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                CatalogGroup g = (CatalogGroup) item;
                helper.setText(R.id.name, g.getName());
                helper.setImageResource(R.id.indicator, g.isExpanded() ? R.drawable.ic_catalog_arrow_up : R.drawable.ic_catalog_arrow_down);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at bind time,
                        // because expanding or collapsing other groups shifts rows after binding.
                        int pos = helper.getAdapterPosition();
                        if (g.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case 1:
                CatalogItem c = (CatalogItem) item;
                boolean isConnected = NetworkUtils.isConnected();

                TextView nameV = helper.getView(R.id.name);
                nameV.setText(c.getName());
                // Names are greyed out while offline; a finished download sets its name back to
                // the dark color in bindDownloadState.
                nameV.setTextColor(Color.parseColor(isConnected ? "#333435" : "#b9bbbc"));

                // The state is compared as a string. "1" shows the studying icon only for the
                // current item, "2" shows the studied icon, and anything else shows the plain
                // point.
                String state = "" + c.getState();
                int defPointIcon = R.drawable.ic_catalog_point;
                switch (state) {
                    case "1":
                        helper.setImageResource(R.id.ivCatalogStatus, c.isCurrent() ? R.drawable.ic_catalog_studying : defPointIcon);
                        break;
                    case "2":
                        helper.setImageResource(R.id.ivCatalogStatus, R.drawable.ic_catalog_studyed);
                        break;
                    default:
                        helper.setImageResource(R.id.ivCatalogStatus, defPointIcon);
                        break;
                }

                if (StringUtils.equals(c.getType(), "2")) {// 视频
                    // Replaces the plain name set above with the name plus a space and the
                    // formatted duration; the text color set above still applies to the name part.
                    helper.setText(R.id.name, buildTitleWithDuration(c.getName(), " " + formatDuration(c.getDuration())));
                    // 下载区域
                    bindDownloadState(helper, c.getContentId(), isConnected);
                } else {
                    // Hidden explicitly because rows are recycled, and a reused video row would
                    // otherwise keep its download panel.
                    helper.setVisible(R.id.downPanel, false);
                }
                break;
        }

    }

    // 格式化播放时长
    private String formatDuration(int duration){
        // Zero or negative gives "00:00", and under an hour gives mm:ss, so 75 becomes 01:15.
        // Otherwise the result is hh:mm:ss: 3725 gives hour 1, minute 2 and second 5, so 01:02:05.
        // From 100 hours, which is 360000 seconds, the result is capped at 99:59:59.
        if (duration <= 0) return "00:00";
        int min = duration / 60;
        if (min < 60) {
            int s = duration % 60;
            return twoDigits(min) + ":" + twoDigits(s);
        } else {
            int hour = min / 60;
            if (hour > 99)
                return "99:59:59";
            min = min % 60;
            int second = duration -hour*3600-min*60;
            return twoDigits(hour)+":"+twoDigits(min)+":"+twoDigits(second);
        }
    }

    //转换两位数
    private String twoDigits(int time) {
        // Pads 0 to 9 with a leading zero; values of 10 or more, and negatives, are returned
        // unchanged.
        if (time >= 0 && time < 10) {
            return "0" + Integer.toString(time);
        } else {
            return "" + time;
        }
    }

    /**
     * 下载区域
     */
    private void bindDownloadState(BaseViewHolder helper, String contentId, boolean isConnected) {
        // Every indicator is hidden first so a recycled row keeps none from its previous content,
        // and then each case shows exactly one. addOnClickListener routes panel taps to the child
        // click listener.
        helper.setVisible(R.id.downPanel, true);
        helper.addOnClickListener(R.id.downPanel);
        helper.setVisible(R.id.downStart, false);
        helper.setVisible(R.id.downGet, false);
        helper.setVisible(R.id.downProgress, false);
        helper.setVisible(R.id.downPause, false);
        helper.setVisible(R.id.downOver, false);
        int status = dataManager.getDownloadStatus(contentId);

        switch (status) {
            case 0:
                helper.setVisible(R.id.downGet, true);
                break;
            case 1:
                helper.setVisible(R.id.downProgress, true);
                int progress = DownloadCacheManager.getInstance().getDownloadProgress(contentId);
                RingProgressBar bar = helper.getView(R.id.downProgress);
                bar.setProgress(progress);
                break;
            case 2:
                helper.setVisible(R.id.downPause, true);
                break;
            case 3:
                helper.setVisible(R.id.downOver, true);
                // A finished download can be used offline, so its name gets the normal dark color
                // even when there is no network.
                helper.setTextColor(R.id.name,Color.parseColor("#333435"));
                break;
            default:
                helper.setVisible(R.id.downStart, true);
                // Any status outside 0 to 3, such as -1 (for which a tap saves a new task), shows
                // the start icon, which is blue when online.
                helper.setImageResource(R.id.downStart, isConnected ? R.drawable.ic_catalog_download_blue : R.drawable.ic_catalog_download);
                break;
        }
    }

    // 添加时长
    private SpannableString buildTitleWithDuration(String name, String duration) {
        // Both spans run from the end of the name to the end of the text, so only the duration
        // suffix, including its leading space, turns grey and 12dp.
        SpannableString ss = new SpannableString(name + duration);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#b9bbbc")), name.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(12, true), name.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
