/*
 * Loads the course list from three levels: an in-memory list, the ContentCache and the CourseApi.
 * loadCourses answers from memory when the list is filled and not invalidated. Otherwise it emits
 * the cached copy and then the network response, keeping only successes. invalidate() makes the
 * next loadCourses skip memory and disk and go to the network. The flag stays set until a remote
 * load completes. Successful remote loads update both memory and disk, and a non-empty disk read
 * also fills memory.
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
import com.brarevo.course.cache2.ContentCache;
import com.brarevo.course.api.CourseApi;
import com.brarevo.course.model.content.CourseModel;

import rx.functions.Func1;
import rx.Observable;

import java.util.List;

public class CourseRepository {

    /**
     * Created by the first getInstance call. Its schedulers argument wins and later arguments are
     * ignored.
     */
    @Nullable
    private static CourseRepository instance;
    @NonNull
    private final SchedulerProvider schedulers;
    @NonNull
    private final CourseApi remote;
    @NonNull
    private final ContentCache local;

    // 为 true 时跳过缓存, 只加载远程数据
    private boolean loading = false;
    // 内存缓存
    @Nullable
    private List<CourseModel> cachedCourses;


    private CourseRepository(@NonNull SchedulerProvider schedulers) {
        this.schedulers = schedulers;
        this.remote = ApiClient.getCourseApi();
        this.local = ApiClient.getContentCache();
    }

    public static CourseRepository getInstance(SchedulerProvider schedulers) {
        if (instance == null) instance = new CourseRepository(schedulers);
        return instance;
    }

    /**
     * Sets the flag read by loadCourses, so the next call ignores both cachedCourses and the disk
     * copy.
     */
    public void invalidate() {
        loading = true;
    }

    public Observable<ResModelFormat<CourseModel>> loadCourses() {
        //如果缓存存在, 那么直接返回Repository 内部持有的 缓存数据集
        if (EmptyUtils.isNotEmpty(cachedCourses) && !loading) {
            // The memory list is wrapped with code "1" and an empty desc so subscribers handle it
            // like a server success. It is emitted on the subscribing thread without any scheduler
            // switch.
            ResultModel resultModel = new ResultModel();
            resultModel.setRows(cachedCourses);
            ResModelFormat<CourseModel> resModel = new ResModelFormat<>();
            resModel.setCode("1");
            resModel.setExcept_case_desc("");
            resModel.setResult(resultModel);//进行模拟包装
            return Observable.just(resModel);
        }

        //否则先查询远程数据
        Observable<ResModelFormat<CourseModel>> remoteData = loadRemote();
        // After invalidate(), only fresh network data is returned, even when offline.
        if (loading) return remoteData;

        Observable<ResModelFormat<CourseModel>> localData = loadLocal();
        // Offline, the disk copy is the only source. An empty cache gives a stream that completes
        // with no items.
        if (!NetworkUtils.isConnected()) return localData;

        // Local completes before remote is subscribed. So a stored list of 5 courses is shown
        // first, then replaced by the server's list if its code is "1" and desc is empty.
        return Observable.concat(localData, remoteData)
                .filter(new Func1<ResModelFormat<CourseModel>, Boolean>() {
                    @Override
                    public Boolean call(ResModelFormat<CourseModel> model) {
                        return EmptyUtils.isNotEmpty(model) &&
                                StringUtils.equals(model.getCode(), "1") &&
                                StringUtils.isEmpty(model.getExcept_case_desc());
                    }
                });
    }

    private Observable<ResModelFormat<CourseModel>> loadRemote() {
        return remote.getCourses()
                .subscribeOn(schedulers.networkScheduler())
                .flatMap(new Func1<ResModelFormat<CourseModel>, Observable<ResModelFormat<CourseModel>>>() {
                    @Override
                    public Observable<ResModelFormat<CourseModel>> call(ResModelFormat<CourseModel> resModel) {
                        if (StringUtils.equals(resModel.getCode(), "1") &&
                                StringUtils.isEmpty(resModel.getExcept_case_desc())) {
                            // 成功加载远程数据之后, 更新缓存
                            cachedCourses = resModel.getResult().getRows();
                            // Memory and disk are given the same list, so both levels hold what
                            // the server last returned.
                            local.saveCourses(cachedCourses);
                        }
                        // Failed responses are still emitted here; the filter in loadCourses
                        // removes them.
                        return Observable.just(resModel);
                    }
                })
                .doOnCompleted(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        // The invalidation lasts until a remote load completes; after an error it
                        // stays set.
                        loading = false;
                    }
                });
    }

    // 从本地加载数据
    public Observable<ResModelFormat<CourseModel>> loadLocal() {
        // The disk read runs on the computation scheduler rather than one from the
        // SchedulerProvider.
        return local.loadCourses()
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .flatMap(new Func1<List<CourseModel>, Observable<ResModelFormat<CourseModel>>>() {
                    @Override
                    public Observable<ResModelFormat<CourseModel>> call(List<CourseModel> list) {
                        // Null or empty stored data turns into a null item, which the filter
                        // removes, so memory stays untouched.
                        if (EmptyUtils.isEmpty(list)) return Observable.just(null);
                        ResultModel resultModel = new ResultModel();
                        resultModel.setRows(list);
                        ResModelFormat<CourseModel> resModel = new ResModelFormat<>();
                        resModel.setCode("1");
                        resModel.setExcept_case_desc("");
                        resModel.setResult(resultModel);
                        // Filling memory here lets the next loadCourses return at once without
                        // reading disk or network again.
                        cachedCourses = list;
                        return Observable.just(resModel);
                    }
                })
                .filter(new Func1<ResModelFormat<CourseModel>, Boolean>() {
                    @Override
                    public Boolean call(ResModelFormat<CourseModel> model) {
                        return EmptyUtils.isNotEmpty(model);
                    }
                });
    }
}
