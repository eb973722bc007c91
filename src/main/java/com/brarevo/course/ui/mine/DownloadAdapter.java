/*
 * Binds each cached course row to its name and cover image, passing the stored context to
 * ImageLoader2 for every image load.
 */
package com.brarevo.course.ui.mine;

import android.content.Context;

import com.brarevo.course.R;
import com.brarevo.course.bean.db.BstcLearnCourse;
import com.brarevo.course.core.utils.ImageLoader2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DownloadAdapter extends BaseQuickAdapter<BstcLearnCourse, BaseViewHolder> {

    /**
     * The context comes from the constructor and is handed to ImageLoader2 on every bind.
     */
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, BstcLearnCourse item) {

        bindCourse(helper, item);
    }

    public DownloadAdapter(Context context) {

        super(R.layout.ui_download);

        this.context = context;
    }

    protected void bindCourse(BaseViewHolder holder, BstcLearnCourse item) {

        holder.setText(R.id.tvName, item.getName());

        // The image view is reused across rows, so each bind loads this course's image into it.
        ImageLoader2.load(context, holder.getView(R.id.ivContent), item.getImg());
    }
}
