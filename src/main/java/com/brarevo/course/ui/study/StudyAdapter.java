/*
 * Binds one course card per CourseModel. The cover image and name are always shown; study days,
 * last content and a tinted progress bar are filled in only for a logged-in user.
 */
package com.brarevo.course.ui.study;

import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.StringUtils;
import com.brarevo.course.AppContext;
import com.brarevo.course.R;
import com.brarevo.course.core.utils.ImageLoader2;
import com.brarevo.course.model.content.CourseModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class StudyAdapter extends BaseQuickAdapter {
    protected StudyAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (CourseModel) item);
    }

    protected void bindItem(BaseViewHolder helper, CourseModel item) {
        ImageLoader2.load(mContext, helper.getView(R.id.ivContent), item.getImg(), R.drawable.ic_default);
        helper.setText(R.id.tvName, item.getName());

        // Login is checked on every bind, so rebinding after a login change switches which fields
        // a card shows.
        boolean hasLogin = AppContext.getInstance().isLoggedIn();
        if (!hasLogin) {
            helper.setVisible(R.id.pbProg, false);
            helper.setVisible(R.id.llLearnDays, false);
            helper.setVisible(R.id.llLastContent, false);
        } else {
            // For example, learn_days 5 gives 学习天数：第5天. An empty or null last content becomes an
            // empty progress label rather than "null".
            String learnDaysDesc = "学习天数：" + "第" + item.getLearn_days() + "天";
            helper.setText(R.id.tvLearnDays, learnDaysDesc);
            String lastContent = item.getLast_content();
            lastContent = StringUtils.isEmpty(lastContent) ? "" : lastContent;
            String lastContentDesc = "学习进度：" + lastContent;
            helper.setText(R.id.tvLastContent, lastContentDesc);
            String progressDesc = item.getProgress();
            // Both layers of the progress drawable are tinted with SRC_IN, which keeps each
            // layer's shape and replaces its color.
            LayerDrawable progressDrawable = (LayerDrawable) ((ProgressBar) helper.getView(R.id.pbProg)).getProgressDrawable();
            progressDrawable.findDrawableByLayerId(android.R.id.progress)
                    .setColorFilter(ContextCompat.getColor(mContext, R.color.colorStudyProgress), PorterDuff.Mode.SRC_IN);
            progressDrawable.findDrawableByLayerId(android.R.id.background)
                    .setColorFilter(ContextCompat.getColor(mContext, R.color.colorStudyProgressBg), PorterDuff.Mode.SRC_IN);
            // Progress arrives as a decimal string and is truncated: "42.7" becomes 42, and an
            // empty or null string becomes 0. A non-numeric string throws NumberFormatException.
            helper.setProgress(R.id.pbProg, StringUtils.isEmpty(progressDesc) ? 0 : (int) Double.parseDouble(progressDesc));
        }
    }
}
