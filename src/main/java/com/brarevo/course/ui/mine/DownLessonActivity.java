/*
 * Shows one lesson's download tasks from the content cache and controls them. A tap acts on the
 * row's status: 0 shows a toast, 1 pauses, 2 starts, and 3 opens the player with every finished
 * content id; a long press confirms and deletes. The start and pause buttons act on all of the
 * lesson's tasks on an io thread, then refresh the rows on the main thread. A receiver registered
 * in onCreate and removed in onDestroy swaps in the cached task named by each broadcast. Every
 * action first requires login and otherwise opens the login screen.
 */
package com.brarevo.course.ui.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldeto.common.util.DialogUtils;
import com.daldeto.common.util.LogUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brarevo.course.ApiClient;
import com.brarevo.course.AppContext;
import com.brarevo.course.Navigator;
import com.brarevo.course.R;
import com.brarevo.course.bean.db.DContentTask;
import com.brarevo.course.cache.DownloadCacheManager;
import com.brarevo.course.ui.TrackedActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选集列表，章节播放
 */
public class DownLessonActivity extends TrackedActivity {
    @BindView(R.id.rvDownLesson)
    RecyclerView rvDownLesson;
    /**
     * Holds DContentTask rows read from the content cache; the receiver replaces individual rows
     * in place.
     */
    private DownLessonAdapter lessonAdapter;
    private String lessonId;
    private String lessonName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_lesson);
        ButterKnife.bind(this);
        // lesson_id keys the cache reads, the download manager calls and the player launch.
        lessonId = getIntent().getStringExtra("lesson_id");
        lessonName = getIntent().getStringExtra("lesson_name");
        setTitle(lessonName);
        rvDownLesson.setLayoutManager(new LinearLayoutManager(this));
        lessonAdapter = new DownLessonAdapter();
        lessonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A logged-out user is sent to login and the tap does nothing else.
                if (!AppContext.getInstance().isLoggedIn()) {
                    gotoLogin();
                    return;
                }
                DContentTask content = (DContentTask) adapter.getItem(position);
                String contentId = content.getContent_id();
                // Statuses other than 0 to 3 are ignored.
                switch (content.getStatus()) {
                    case 0:
                        ToastUtils.showLong("数据请求中");
                        break;
                    case 1:
                        DownloadCacheManager.getInstance().pauseContent(contentId);
                        // Redraws only this row from its current task object.
                        lessonAdapter.notifyItemChanged(position);
                        break;
                    case 2:
                        DownloadCacheManager.getInstance().startContent(contentId);
                        lessonAdapter.notifyItemChanged(position);
                        break;
                    // The player gets the lesson id, the tapped content and the ids of all
                    // finished contents, read fresh from the cache rather than from the rows.
                    case 3: // 下载完成
                        // 开始播放
                        Navigator.openPlayer(DownLessonActivity.this, lessonId, contentId, getDownloadedContentIds());
                        break;
                    default:
                        break;
                }
            }
        });
        lessonAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                if (!AppContext.getInstance().isLoggedIn()) {
                    gotoLogin();
                    return true;
                }
                DContentTask content = (DContentTask) adapter.getItem(position);
                // Final so the confirm callback can capture it.
                final String contentId = content.getContent_id();
                DialogUtils.showDialog(DownLessonActivity.this, "提示", "确定删除已下载的课程章节吗？", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Because observeOn(io) comes before map, the delete runs on an io thread.
                        // doOnSubscribe runs on the main thread that subscribes, and doOnTerminate
                        // runs on the main thread after the second observeOn.
                        rx.Observable.just(contentId).observeOn(rx.schedulers.Schedulers.io())
                                .map(new rx.functions.Func1<String, Object>() {
                                    @Override
                                    public Object call(String s) {
                                        DownloadCacheManager.getInstance().deleteContent(s);
                                        // The value is unused; only the stream's end matters.
                                        return null;
                                    }
                                }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .doOnSubscribe(new rx.functions.Action0() {
                                    @Override
                                    public void call() {
                                        DownLessonActivity.this.setLoadingText("删除中...");
                                        DownLessonActivity.this.showLoading(false);
                                    }
                                })
                                .doOnTerminate(new rx.functions.Action0() {
                                    @Override
                                    public void call() {
                                        DownLessonActivity.this.hideLoading(false);
                                        // This runs on completion or error and removes the row at
                                        // the index captured when the long press happened.
                                        lessonAdapter.remove(position);
                                    }
                                })
                                .subscribe();
                    }
                });
                // Consumed, so no tap follows the long press.
                return true;
            }
        });
        rvDownLesson.setAdapter(lessonAdapter);
        // The first rows come straight from the cache for this lesson id.
        lessonAdapter.setNewData(ApiClient.getContentCache().getTasks(lessonId));
        DownloadCacheManager.getInstance().resetDownload(lessonId);
        // Broadcasts with action "broad_action_download" and a "contentId" extra update matching
        // rows, until the screen is destroyed.
        registerReceiver(downloadReceiver, new IntentFilter("broad_action_download"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver stops once the screen is
        // destroyed.
        unregisterReceiver(downloadReceiver);
    }

    /**
     * Both buttons share this handler and are told apart by view id.
     */
    @OnClick({R.id.btnStart, R.id.btnPause})
    public void onViewClicked(View view) {
        if (!AppContext.getInstance().isLoggedIn()) {
            gotoLogin();
            return;
        }
        switch (view.getId()) {
            case R.id.btnStart: {
                // Uses the same threading as delete: the cache work runs on io, and the loading UI
                // stays on main.
                rx.Observable.just(lessonId).observeOn(rx.schedulers.Schedulers.io())
                        .map(new rx.functions.Func1<String, Object>() {
                            @Override
                            public Object call(String s) {
                                DownloadCacheManager.getInstance().startPausedTasks(lessonId);
                                return null;
                            }
                        }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnSubscribe(new rx.functions.Action0() {
                            @Override
                            public void call() {
                                DownLessonActivity.this.setLoadingText("开始中...");
                                DownLessonActivity.this.showLoading(false);
                            }
                        })
                        .doOnTerminate(new rx.functions.Action0() {
                            @Override
                            public void call() {
                                // A full refresh, because any number of rows may have changed
                                // state.
                                lessonAdapter.notifyDataSetChanged();
                                DownLessonActivity.this.hideLoading(false);
                            }
                        })
                        .subscribe();
            }
            break;
            case R.id.btnPause: {
                rx.Observable.just(lessonId).observeOn(rx.schedulers.Schedulers.io())
                        .map(new rx.functions.Func1<String, Object>() {
                            @Override
                            public Object call(String s) {
                                DownloadCacheManager.getInstance().pauseRunningTasks(lessonId);
                                return null;
                            }
                        }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnSubscribe(new rx.functions.Action0() {
                            @Override
                            public void call() {
                                DownLessonActivity.this.setLoadingText("暂停中...");
                                DownLessonActivity.this.showLoading(false);
                            }
                        })
                        .doOnTerminate(new rx.functions.Action0() {
                            @Override
                            public void call() {
                                // Runs on the main thread whether pausing succeeded or failed.
                                lessonAdapter.notifyDataSetChanged();
                                DownLessonActivity.this.hideLoading(false);
                            }
                        })
                        .subscribe();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Created by a field initialiser, so it already exists when onCreate registers it.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.logWarning("接收下载广播");
            // Broadcasts that arrive before the adapter exists are dropped.
            if (lessonAdapter == null) {
                return;
            }
            String contentId = intent.getStringExtra("contentId");
            DContentTask newDownload = ApiClient.getContentCache().getTask(contentId);
            // An id the cache doesn't know leaves the list unchanged.
            if (newDownload == null) {
                return;
            }
            LogUtils.logWarning("更新状态");
            List<DContentTask> data = lessonAdapter.getData();
            for (int i = 0; i < data.size(); ++i) {
                // Rows are matched by content id; only the first match is replaced with the fresh
                // cached task.
                if (TextUtils.equals(data.get(i).getContent_id(), newDownload.getContent_id())) {
                    lessonAdapter.setData(i, newDownload);
                    break;
                }
            }
        }
    };

    /**
     * Collects the ids of tasks with status 3 from the cache in cache order. For example, statuses
     * [3, 1, 3] give two ids.
     */
    private String[] getDownloadedContentIds() {
        List<String> contentIds = new ArrayList<>();
        List<DContentTask> contents = ApiClient.getContentCache().getTasks(lessonId);
        if (EmptyUtils.isEmpty(contents)) {
            // A null or empty cache result gives an empty array rather than null.
            return new String[0];
        }
        for (DContentTask t : contents) {
            if (t.getStatus() == 3)
                contentIds.add(t.getContent_id());
        }
        return contentIds.toArray(new String[contentIds.size()]);
    }

    private void gotoLogin() {
        Navigator.openLogin(this);
    }
}
