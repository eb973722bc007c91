/*
 * Shows a lesson's catalog as expandable chapter groups with content rows, and starts viewing or
 * downloading content from it. onCreate builds a CatalogAdapter and asks the presenter to load the
 * catalog. The presenter answers through showCatalog, which fills the list, expands every group
 * and scrolls to the requested group. Row taps go to onItemClick, which opens web or video
 * content, and download-panel taps go to onItemChildClick, which creates, pauses, resumes or plays
 * a download; both do nothing but open login until the user is logged in. While the screen is
 * started, a broadcast receiver redraws the row of the content named in each download broadcast.
 */
package com.brarevo.course.ui.study;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldeto.common.mvp.MvpContract;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brarevo.course.ApiClient;
import com.brarevo.course.AppContext;
import com.brarevo.course.Navigator;
import com.brarevo.course.R;
import com.brarevo.course.bean.db.DContentTask;
import com.brarevo.course.core.events.StringEvent;
import com.brarevo.course.cache.DownloadCacheManager;
import com.brarevo.course.ui.TrackedMvpActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CatalogActivity extends TrackedMvpActivity implements CatalogContract.CatalogView, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rlCatalog)
    RecyclerView rlCatalog;
    @BindView(R.id.tvTag)
    TextView tvTag;

    private String lessonId;
    private String lessonName;
    private String lastContentId;

    /**
     * Maps content id to adapter position, for content rows only; it is filled by contentReceiver
     * and stays null until the first broadcast arrives.
     */
    private Map<String, Integer> contentPositions;
    private CatalogAdapter adapter;

    @NonNull
    @Override
    public MvpContract.BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any of the three extras may be absent, leaving its field null; lessonId and
        // lastContentId are passed to the presenter as they are.
        lessonId = getIntent().getStringExtra("lesson_id");
        lessonName = getIntent().getStringExtra("lesson_name");
        lastContentId = getIntent().getStringExtra("lesson_last_content");

        setTitle(lessonName);
        setContentView(R.layout.activity_catalog);
        // Binding must come after setContentView, because it looks the views up in the layout just
        // inflated.
        ButterKnife.bind(this);

        adapter = new CatalogAdapter();
        adapter.setOnItemClickListener(CatalogActivity.this);
        adapter.setOnItemChildClickListener(CatalogActivity.this);

        rlCatalog.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached with no data; rows arrive later through showCatalog, once the
        // presenter finishes the loadCatalog call made next.
        rlCatalog.setAdapter(adapter);

        ((CatalogContract.CatalogPresenter) presenter).loadCatalog(lessonId, lastContentId);

        // 重置下载标识
        DownloadCacheManager.getInstance().resetDownload(lessonId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the two calls paired, since
        // unregistering a receiver that is not registered throws; download rows are therefore only
        // redrawn while the screen is visible.
        registerReceiver(contentReceiver, new IntentFilter("broad_action_download"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(contentReceiver);
    }

    @NonNull
    public CatalogContract.CatalogPresenter newPresenter() {
        return new CatalogPresenterImpl();
    }

    @Override
    public void showCatalog(List<MultiItemEntity> catalogs, String groupId, String contentId) {
        // Replaces every row, then scans the top-level entries for the first group whose id equals
        // groupId.
        adapter.setNewData(catalogs);

        // 展开分组
        MultiItemEntity last = null;
        for (MultiItemEntity e : catalogs) {
            CatalogGroup group = (CatalogGroup) e;
            if (StringUtils.equals(group.getId(), groupId)) {
                last = e;
                break;
            }
        }
        // Expanding inserts child rows and shifts the groups down, so the group's position is read
        // only afterward. For example, if the first group has 4 children, the second group moves
        // from position 1 to position 5.
        adapter.expandAll();

        // 定位
        if (last == null) return;
        int position = adapter.getParentPosition(last);
        rlCatalog.scrollToPosition(position);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Every tap is gated on login; a logged-out user is sent to the login screen and nothing
        // else happens.
        AppContext context = AppContext.getInstance();
        if (!context.isLoggedIn()) {
            goToLogin();
            return;
        }

        // 0: 分组
        if (adapter.getItemViewType(position) == 0)
            return;

        // View type 0 rows are groups, whose expand and collapse taps are handled in
        // CatalogAdapter, so from here on the row is a content item.
        CatalogItem item = (CatalogItem) adapter.getItem(position);
        boolean isConnected = NetworkUtils.isConnected();
        // Type "3" opens in a web view and needs a network, type "2" plays a video, and any other
        // type only shows a fixed toast.
        if (StringUtils.equals(item.getType(), "3")) {// web
            if (!isConnected) {
                showToast(R.string.no_network);
                return;
            }
            // 跳转WebView
            Navigator.openWeb(this, item.getName(), null, "web_type_val_learn_other", item.getContentId());
        } else if (StringUtils.equals(item.getType(), "2")) { // 视频
            // 3: 已下载完成
            if (!isConnected && DownloadCacheManager.getInstance().getDownloadStatus(item.getContentId()) != 3) {
                // When offline, a video can still play if its download status is 3, the finished
                // state.
                showToast(R.string.no_network);
            } else {
                // pendingTags is rebuilt for each play from the content ids of every video row
                // after the tapped one, in list order. For example, tapping the second of four
                // videos queues the third and fourth.
                context.pendingTags.clear();
                for (int i = position + 1; i < adapter.getData().size(); i++) {
                    Object data = adapter.getData().get(i);
                    if (data instanceof CatalogItem && StringUtils.equals(((CatalogItem) data).getType(), "2"))
                        context.pendingTags.add(((CatalogItem) adapter.getData().get(i)).getContentId());
                }

                Navigator.openPlayer(this, item.getCourseId(), item.getContentId(), null);
            }
        } else { // 其他
            showToast("请用电脑登陆官网访问");
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        if (!AppContext.getInstance().isLoggedIn()) {
            goToLogin();
            return;
        }

        // Only content rows register downPanel as a child click target, so the row here is always
        // a CatalogItem.
        CatalogItem item = (CatalogItem) adapter.getItem(position);
        String contentId = item.getContentId();
        if (view.getId() == R.id.downPanel) { // 下载按钮
            final int status = DownloadCacheManager.getInstance().getDownloadStatus(contentId);
            // With no network, only status 3 is acted on, by playing the downloaded video. Status
            // -1 saves a new task carrying the content's name, short name and seq, together with
            // its parent group's id, name and seq; the parent is found through getParentPosition.
            if (NetworkUtils.isConnected() || status == 3) {
                switch (status) {
                    case -1:
                        String contentName = item.getName();
                        String contentSeq = item.getShortName();

                        String parentId = item.getParentId();
                        CatalogGroup parent = (CatalogGroup) adapter.getItem(adapter.getParentPosition(item));
                        String parentName = parent.getName();
                        int parentSeq = parent.getSeq();

                        DContentTask task = new DContentTask();
                        task.setContent_id(contentId);
                        task.setName(contentName);
                        task.setShort_name(contentSeq);
                        task.setSeq(item.getSeq());
                        task.setLesson_id(lessonId);
                        task.setParent_id(parentId);
                        task.setParent_name(parentName);
                        task.setParent_seq(parentSeq);

                        DownloadCacheManager.getInstance().saveTask(task);
                        break;
                    case 1:
                        // 暂停下载
                        DownloadCacheManager.getInstance().pauseContent(contentId);
                        break;
                    case 2:
                        // 继续下载
                        DownloadCacheManager.getInstance().startContent(contentId);
                        break;
                    case 3:
                        Navigator.openPlayer(this, item.getCourseId(), item.getContentId(), null);
                        break;
                }
                // Redraws the row so CatalogAdapter re-reads the download status. Status 0 matches
                // no case, so for that status only this redraw happens.
                this.adapter.notifyItemChanged(position);
            } else {
                showToast(R.string.no_network);
            }
        }
    }

    private void goToLogin() {
        Navigator.openLogin(this);
    }

    /**
     * Rebuilds contentPositions on each download broadcast and redraws only the matching content
     * row. A broadcast changes nothing if the content has no saved task or its row is not in the
     * list.
     */
    private BroadcastReceiver contentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (EmptyUtils.isEmpty(adapter) || adapter.getItemCount() <= 0) return;
            String contentId = intent.getStringExtra("contentId");
            if (ApiClient.getContentCache().getTask(contentId) == null)
                return;
            // Rebuilt for each broadcast: rows move as chapters collapse and expand.
            contentPositions = new LinkedHashMap<>();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (1 == adapter.getItemViewType(i)) {
                    CatalogItem item = (CatalogItem) adapter.getItem(i);
                    contentPositions.put(item.getContentId(), i);
                }
            }
            if (contentPositions.containsKey(contentId)) {
                adapter.notifyItemChanged(contentPositions.get(contentId));
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StringEvent se) {
    }
}
