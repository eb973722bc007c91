/*
 * Shows a lesson's media as numbered tabs in a list. Quiz media get a fixed label instead of a
 * number, and exactly one position is drawn as checked.
 */
package com.brarevo.course.ui.aplay;

import com.daldeto.aplayer.APlayerBean;
import com.brarevo.course.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class APlayMediaAdapter extends BaseQuickAdapter<APlayerBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first tab is checked before any setSelectedPosition call.
     */
    private int selectedPosition = 0;//当前打开媒体

    APlayMediaAdapter() {
        super(R.layout.ui_play_dir);
    }

    @Override
    protected void convert(BaseViewHolder holder, APlayerBean item) {
        bindItem(holder, item);
    }

    protected void bindItem(BaseViewHolder holder, APlayerBean item) {
        int pos = holder.getLayoutPosition();

        // Labels are 1-based: the item at layout position 2 shows 3.
        String text = (pos + 1) + "";
        if ("quiz".equals(item.getMediaType())) {
            holder.setText(R.id.tvDir, R.string.play_media_tag_quiz);
        } else {
            holder.setText(R.id.tvDir, text);
        }
        holder.setChecked(R.id.tvDir, selectedPosition == pos);

        // Taps are reported through the adapter's child click listener for tvDir and are not
        // handled here.
        holder.addOnClickListener(R.id.tvDir);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full refresh is used because both the previously checked tab and the new one must be
        // redrawn.
        notifyDataSetChanged();
    }
}
