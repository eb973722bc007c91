/*
 * Lists courses that have cached downloads and reports how much device storage is used. onCreate
 * binds views, wires the list so a tap opens the course's download page and a long press offers to
 * clear that course's cache, and then asks CourseRepository for courses; its success only refills
 * the list from DownloadCacheManager. onResume refills the list and recomputes storage each time
 * the screen shows. Cache clearing and storage measuring run on the IO scheduler, and their
 * results are applied on the main thread.
 */
package com.brarevo.course.ui.mine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldeto.common.model.ResultModel;
import com.daldeto.common.rx.DetailCallback;
import com.daldeto.common.rx.scheduler.SchedulerProviderImpl;
import com.daldeto.common.util.DialogUtils;
import com.daldeto.common.util.FormatUtils;
import com.daldeto.common.util.LogUtils;
import com.blankj.utilcode.util.FileUtils;
import com.brarevo.course.Navigator;
import com.brarevo.course.R;
import com.brarevo.course.bean.db.BstcLearnCourse;
import com.brarevo.course.data.CourseRepository;
import com.brarevo.course.cache.DownloadCacheManager;
import com.brarevo.course.model.content.CourseModel;
import com.brarevo.course.ui.TrackedActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

//课程列表
public class DownloadActivity extends TrackedActivity {

    /**
     * These four fields are filled by ButterKnife.bind in onCreate and are null before it runs.
     */
    @BindView(R.id.tvRomSize)
    TextView tvRomSize;
    @BindView(R.id.rvDown)
    RecyclerView rvDown;
    @BindView(R.id.fileProgress)
    ProgressBar fileProgress;
    @BindView(R.id.infoPanel)
    LinearLayout infoPanel;

    /**
     * Created in onCreate; onResume depends on it, which holds because Android always calls
     * onCreate before the first onResume.
     */
    private DownloadAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        // Binding must follow setContentView, because it finds the fields' views in the layout
        // just inflated.
        ButterKnife.bind(this);

        rvDown.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DownloadAdapter(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Items are BstcLearnCourse because DownloadActivity's list only ever receives
                // DownloadCacheManager.getLearnCourses results.
                BstcLearnCourse item = (BstcLearnCourse) adapter.getItem(position);
                Navigator.openDownload(DownloadActivity.this, item.getCourse_id(), item.getName());
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {

                // The course id is captured now; the list is reloaded once its cache is cleared.
                final String courseId = ((BstcLearnCourse) adapter.getItem(position)).getCourse_id();

                DialogUtils.showDialog(DownloadActivity.this, "提示", "确定清除该课程的缓存数据吗？", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        // The first observeOn moves the map, and so the cancel call, onto an IO
                        // thread; map returns null because only its side effect matters.
                        rx.Observable.just(courseId)
                                .observeOn(rx.schedulers.Schedulers.io())
                                .map(new rx.functions.Func1<String, Object>() {
                                    @Override
                                    public Object call(String courseId) {

                                        DownloadCacheManager.getInstance().cancelDownload(courseId);
                                        return null;
                                    }
                                })
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .doOnSubscribe(new rx.functions.Action0() {
                                    // doOnSubscribe runs on the thread that calls subscribe, here
                                    // the dialog's click thread, so the loading text can be set
                                    // directly.
                                    @Override
                                    public void call() {

                                        DownloadActivity.this.setLoadingText("清除中...");
                                        DownloadActivity.this.showLoading(false);
                                    }
                                })
                                .doOnTerminate(new rx.functions.Action0() {
                                    @Override
                                    public void call() {

                                        // Being placed after the main-thread observeOn, this runs
                                        // on the UI thread once clearing completes or fails.
                                        DownloadActivity.this.hideLoading(false);

                                        // Reloads the list, which no longer holds the course, and
                                        // recomputes the storage text because cached files for
                                        // the course were cleared.
                                        DownloadActivity.this.adapter.setNewData(DownloadCacheManager.getInstance().getLearnCourses());
                                        DownloadActivity.this.loadRomSize();
                                    }
                                })
                                .subscribe();
                    }
                });
                // Returning true consumes the long press, so no tap follows it.
                return true;
            }
        });
        rvDown.setAdapter(adapter);

        // The reply's body is not read; on success the list is rebuilt from DownloadCacheManager,
        // so it shows only what the cache layer reports.
        subscribe(CourseRepository.getInstance(SchedulerProviderImpl.getInstance()).loadCourses(), new DetailCallback<CourseModel>() {
            @Override
            public void onSuccess(ResultModel<CourseModel> resultResp) {

                LogUtils.logInfo("刷新课程");
                adapter.setNewData(DownloadCacheManager.getInstance().getLearnCourses());
            }

            @Override
            public void onFailure(String code, String message) {
                DownloadActivity.this.onRequestError(code, message);
            }
        }, false);
    }

    @Override
    protected void onResume() {

        super.onResume();

        // onResume also runs right after onCreate, so the list is filled from the cache before the
        // course request replies.
        adapter.setNewData(DownloadCacheManager.getInstance().getLearnCourses());
        loadRomSize();
    }

    private void loadRomSize() {

        // The empty string only starts the chain; the value is ignored, and the work moves to an
        // IO thread.
        rx.Observable.just("")
                .observeOn(rx.schedulers.Schedulers.io())
                .map(new rx.functions.Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return buildStorageText();
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<String>() {
                    @Override
                    public void call(String storageText) {
                        // The info panel is revealed only after a storage text arrives, so it
                        // stays hidden until the first successful measurement.
                        tvRomSize.setText(storageText);
                        DownloadActivity.this.showViews(new View[]{infoPanel});
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only printed, leaving the previous text and panel state
                        // unchanged.
                        throwable.printStackTrace();
                    }
                });
    }


    private String buildStorageText() {

        // StatFs on the data directory measures the internal storage partition, in blocks.
        StatFs sf = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = sf.getBlockSize();
        long blockCount = sf.getBlockCount();
        long availCount = sf.getAvailableBlocks();

        // The bar counts used blocks out of all blocks; with 1000 blocks and 250 free, max is 1000
        // and progress 750, so it is three quarters full.
        fileProgress.setMax((int) blockCount);
        fileProgress.setProgress((int) (blockCount - availCount));
        // Free and total bytes are block counts times block size, so 250 free blocks of 4096 bytes
        // gives 1,024,000 bytes; the cached figure is the size of FileDownloader's default save
        // folder.
        return "已缓存" + FormatUtils.formatSize(FileUtils.getDirLength(com.liulishuo.filedownloader.util.FileDownloadUtils.getDefaultSaveRootPath())) + "\n剩" + FormatUtils.formatSize(availCount * blockSize) + "/总" + FormatUtils.formatSize(blockCount * blockSize);
    }
}
