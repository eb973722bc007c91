/*
 * Binds rows of download tasks, showing each task's short name plus a progress ring or a status
 * icon chosen by its status code. convert hands each row to bindTask, which reads the task's id
 * and byte total and then sets the views for statuses 0 to 3. Only status 1 asks
 * DownloadCacheManager for live progress, and only status 3 appends a size to the name.
 */
package com.brarevo.course.ui.mine;

import android.view.View;

import com.daldeto.common.util.FormatUtils;
import com.daldeto.common.widget.RingProgressBar;
import com.brarevo.course.R;
import com.brarevo.course.bean.db.DContentTask;
import com.brarevo.course.cache.DownloadCacheManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DownLessonAdapter extends BaseQuickAdapter<DContentTask, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, DContentTask item) {
        bindTask(helper, item);
    }

    public DownLessonAdapter() {
        super(R.layout.ui_down_content);
    }

    protected void bindTask(BaseViewHolder holder, DContentTask item) {

        String taskId = item.getContent_id();
        // totalBytes reaches the screen only for status 3, where a name "Lesson" becomes "Lesson -
        // " followed by FormatUtils' text for the byte count.
        int totalBytes = item.getTotalBytes();

        //设置名称
        holder.setText(R.id.tvName, item.getShort_name() + (3 != item.getStatus() ? "" : " - " + FormatUtils.formatSize(totalBytes)));
        //下载进度
        switch (item.getStatus()) {

            // downloading: show the current progress
            case 1: {
                // Each case sets both views because row holders are reused, so a row that last
                // showed a pause icon would otherwise keep it beside the ring.
                holder.getView(R.id.ivFree).setVisibility(View.INVISIBLE);
                holder.getView(R.id.pbDown).setVisibility(View.VISIBLE);
                // Progress is read once per bind by content id, so the ring moves only when the
                // adapter rebinds this row.
                int progress = DownloadCacheManager.getInstance().getDownloadProgress(taskId);
                ((RingProgressBar) holder.getView(R.id.pbDown)).setProgress(progress);
                break;
            }

            // Status 0 shows the ring like status 1, at no progress yet.
            case 0:
                holder.getView(R.id.ivFree).setVisibility(View.INVISIBLE);
                holder.getView(R.id.pbDown).setVisibility(View.VISIBLE);
                ((RingProgressBar) holder.getView(R.id.pbDown)).setProgress(0);
                break;

            case 2:
                // Paused and finished rows hide the ring and reuse one image view, swapping its
                // drawable per status.
                holder.getView(R.id.pbDown).setVisibility(View.INVISIBLE);
                holder.setImageResource(R.id.ivFree, R.drawable.ic_download_pause);
                holder.getView(R.id.ivFree).setVisibility(View.VISIBLE);
                break;

            // finished: the name also shows the total size
            case 3: {
                holder.getView(R.id.pbDown).setVisibility(View.INVISIBLE);
                holder.setImageResource(R.id.ivFree, R.drawable.ic_download_gray);
                holder.getView(R.id.ivFree).setVisibility(View.VISIBLE);
            }
            break;
        }

    }
}
