/*
 * Loads the chapter list of one course by id from two sources: the ContentCache and the CourseApi.
 * loadChapters concatenates the cached copy and the network response into one Observable and lets
 * through only responses with code "1" and an empty except_case_desc. The cached list, if any, is
 * emitted first and the fresh one follows. Each successful network response is also written back
 * to the cache, so the next offline call has data.
 */
package com.brarevo.course.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.daldeto.common.model.ResModelFormat;
import com.daldeto.common.model.ResultModel;
import com.daldeto.common.rx.scheduler.SchedulerProvider;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brarevo.course.ApiClient;
import com.brarevo.course.core.utils.RequestParams;
import com.brarevo.course.cache2.ContentCache;
import com.brarevo.course.api.CourseApi;
import com.brarevo.course.model.content.ChapterModel;

import rx.functions.Func1;
import rx.Observable;

import java.util.List;

public class ChapterRepository {

    /**
     * Created on the first getInstance call. Later calls return it and ignore their schedulers
     * argument.
     */
    @Nullable
    private static ChapterRepository instance;

    @NonNull
    private final CourseApi remote;
    @NonNull
    private final SchedulerProvider schedulers;
    @NonNull
    private final ContentCache local;

    /**
     * While true, loadChapters returns only the remote stream. It is reset when a remote load
     * completes.
     */
    boolean loading = false;

    private ChapterRepository(@NonNull SchedulerProvider schedulers) {
        this.schedulers = schedulers;
        this.remote = ApiClient.getCourseApi();
        // The ContentCache comes from ApiClient.getContentCache(), the same source the other
        // repositories use.
        this.local = ApiClient.getContentCache();
    }

    public static ChapterRepository getInstance(SchedulerProvider schedulers) {
        if (instance == null) instance = new ChapterRepository(schedulers);
        return instance;
    }

    public Observable<ResModelFormat<ChapterModel>> loadChapters(final String cid) {
        Observable<ResModelFormat<ChapterModel>> remoteData = loadRemote(cid);
        // Returning here skips the cache entirely.
        if (loading) return remoteData;

        Observable<ResModelFormat<ChapterModel>> localData = loadLocal(cid);
        // When offline only the cache is read. With an empty cache the stream completes without
        // emitting, because loadLocal drops null.
        if (!NetworkUtils.isConnected()) return localData;

        // concat subscribes to the remote stream only after the local one completes. For example,
        // with 3 cached chapters and a successful response, subscribers get two items: the cached
        // 3, then the fresh list. A response with code "0" is dropped, leaving just the cached
        // one.
        return Observable.concat(localData, remoteData)
                .filter(new Func1<ResModelFormat<ChapterModel>, Boolean>() {
                    @Override
                    public Boolean call(ResModelFormat<ChapterModel> resModel) {
                        return EmptyUtils.isNotEmpty(resModel) &&
                                StringUtils.equals(resModel.getCode(), "1") &&
                                StringUtils.isEmpty(resModel.getExcept_case_desc());
                    }
                });
    }

    private Observable<ResModelFormat<ChapterModel>> loadRemote(final String cid) {
        return remote.getChapters(new RequestParams().put("cid", cid).build())
                .subscribeOn(schedulers.networkScheduler())
                .flatMap(new Func1<ResModelFormat<ChapterModel>, Observable<ResModelFormat<ChapterModel>>>() {
                    @Override
                    public Observable<ResModelFormat<ChapterModel>> call(ResModelFormat<ChapterModel> resModel) {
                        // Only successful responses reach the cache, so a failed request never
                        // overwrites stored chapters.
                        if (StringUtils.equals(resModel.getCode(), "1") &&
                                StringUtils.isEmpty(resModel.getExcept_case_desc())) {
                            local.saveChapters(resModel.getResult().getRows());
                        }
                        // Every response passes through unchanged, failures included; the filter
                        // in loadChapters decides what subscribers see.
                        return Observable.just(resModel);
                    }
                })
                .doOnCompleted(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        // Runs when the remote stream completes; an error leaves the flag as it is.
                        loading = false;
                    }
                });
    }

    public Observable<ResModelFormat<ChapterModel>> loadLocal(String cid) {
        // Reads the cache on the computation scheduler, not on a scheduler from the
        // SchedulerProvider.
        return local.loadChapters(cid)
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .flatMap(new Func1<List<ChapterModel>, Observable<ResModelFormat<ChapterModel>>>() {
                    @Override
                    public Observable<ResModelFormat<ChapterModel>> call(List<ChapterModel> list) {
                        // A null or empty list becomes a null item, which the filter below
                        // removes. The stream then completes with nothing, rather than emitting an
                        // empty success.
                        if (EmptyUtils.isEmpty(list)) return Observable.just(null);
                        ResultModel resultModel = new ResultModel();
                        resultModel.setRows(list);
                        ResModelFormat<ChapterModel> resModel = new ResModelFormat<>();
                        // Code "1" and an empty desc make the cached data pass the same success
                        // check as a real server response.
                        resModel.setCode("1");
                        resModel.setExcept_case_desc("");
                        resModel.setResult(resultModel);
                        return Observable.just(resModel);
                    }
                })
                .filter(new Func1<ResModelFormat<ChapterModel>, Boolean>() {
                    @Override
                    public Boolean call(ResModelFormat<ChapterModel> model) {
                        return EmptyUtils.isNotEmpty(model);
                    }
                });
    }

}
