/*
 * Shows search results as rows of one layout, each filled with a course's name, price and image.
 */
package com.brarevo.course.ui.discover;

import android.content.Context;
import android.widget.ImageView;

import com.brarevo.course.R;
import com.brarevo.course.core.utils.ImageLoader2;
import com.brarevo.course.model.content.CourseModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SearchAdapter extends BaseQuickAdapter<CourseModel, BaseViewHolder> {
    
    private Context context;
    
    public SearchAdapter(Context context) {
        super(R.layout.ui_search);
        this.context = context;
    }
    
    @Override
    protected void convert(BaseViewHolder holder, CourseModel item) {
        // Each row goes through bindCourse, which is protected so a subclass can change how a
        // course is shown.
        bindCourse(holder, item);
    }
    
    protected void bindCourse(BaseViewHolder holder, CourseModel course) {
        holder.setText(R.id.tvName, course.getName());
        // The model's price string is shown as is after a currency sign and a space, e.g. "¥ 99".
        holder.setText(R.id.tvPrice, "¥ " + course.getPrice());
        ImageView view = holder.getView(R.id.ivContent);
        ImageLoader2.load(context, view, course.getImg());
    }
}
