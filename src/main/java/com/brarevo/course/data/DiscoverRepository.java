/*
 * Loads the discover home data (V2Home) from memory, the ContentCache and the CourseApi. It
 * follows the same order as the other repositories. Memory answers first unless invalidated;
 * otherwise the cached copy is emitted and then the network result, keeping only code "1" with an
 * empty desc. A successful network load updates memory and disk and records the time of that load
 * in SPUtils under "discover_cache_time". A cache read also fills memory.
 */
package com.brarevo.course.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.daldeto.common.model.ResModel;
import com.daldeto.common.rx.scheduler.SchedulerProvider;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brarevo.course.ApiClient;
import com.brarevo.course.cache2.ContentCache;
import com.brarevo.course.api.CourseApi;
import com.brarevo.course.model.content.V2Home;

import rx.functions.Func1;
import rx.Observable;

public class DiscoverRepository {

    @Nullable
    private static DiscoverRepository instance;
    @NonNull
    private final CourseApi remote;
    @NonNull
    private final ContentCache local;
    @NonNull
    private final SchedulerProvider schedulers;

    /**
     * Set by invalidate() and cleared when a remote load completes. While set, loadHome goes
     * straight to the network.
     */
    boolean loading = false;
    /**
     * Filled by either a successful remote load or a non-empty cache read.
     */
    @Nullable
    V2Home cachedHome;


    private DiscoverRepository(@NonNull SchedulerProvider schedulers) {
        this.schedulers = schedulers;
        this.remote = ApiClient.getCourseApi();
        this.local = ApiClient.getContentCache();
    }

    public static DiscoverRepository getInstance(SchedulerProvider schedulers) {
        if (instance == null) instance = new DiscoverRepository(schedulers);
        return instance;
    }

    public void invalidate() {
        loading = true;
    }

    public Observable<ResModel<V2Home>> loadHome() {
        // The memory copy is wrapped as a success response with code "1" and an empty desc, and
        // returned at once.
        if (EmptyUtils.isNotEmpty(cachedHome) && !loading) {
            ResModel<V2Home> model = new ResModel<>();
            model.setResult(cachedHome);
            model.setCode("1");
            model.setExcept_case_desc("");
            return Observable.just(model);
        }

        Observable<ResModel<V2Home>> remoteData = loadRemote();
        if (loading) return remoteData;// 如果loading, 就没有必要查询本地

        Observable<ResModel<V2Home>> localData = loadLocal();
        // Offline, only the disk copy is used. With nothing stored, the stream completes empty.
        if (!NetworkUtils.isConnected()) return localData;

        // The stored home is shown first, then replaced by the server result when that result is a
        // success.
        return Observable.concat(localData, remoteData)
                .filter(new Func1<ResModel<V2Home>, Boolean>() {
                    @Override
                    public Boolean call(ResModel<V2Home> model) {
                        return EmptyUtils.isNotEmpty(model) &&
                                StringUtils.equals(model.getCode(), "1") &&
                                StringUtils.isEmpty(model.getExcept_case_desc());
                    }
                });
    }

    // 加载远程数据
    private Observable<ResModel<V2Home>> loadRemote() {
        return remote
                .getHome().subscribeOn(schedulers.networkScheduler())
                .flatMap(new Func1<ResModel<V2Home>, Observable<ResModel<V2Home>>>() {
                    @Override
                    public Observable<ResModel<V2Home>> call(ResModel<V2Home> model) {
                    if (StringUtils.equals(model.getCode(), "1") &&
                            StringUtils.isEmpty(model.getExcept_case_desc())) {
                        V2Home home = model.getResult();
                        cachedHome = home;// 缓存到内存
                        // saveHome receives only the banners and tabs of the response, not the
                        // whole V2Home object.
                        local.saveHome(home.getBanners(), home.getTabs());// 缓存到本地
                        // The time in milliseconds is written only after a successful load, so
                        // failed attempts leave the last good time in place.
                        SPUtils.getInstance().put("discover_cache_time", System.currentTimeMillis());
                    }
                    return Observable.just(model);
                    }
                })
                .doOnCompleted(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        loading = false;
                    }
                });
    }

    // 加载本地数据
    private Observable<ResModel<V2Home>> loadLocal() {
        return local.loadHome()
                .subscribeOn(schedulers.cacheScheduler())
                .flatMap(new Func1<V2Home, Observable<ResModel<V2Home>>>() {
                    @Override
                    public Observable<ResModel<V2Home>> call(V2Home home) {
                    // Missing stored data becomes a null item, which the filter below removes.
                    if (EmptyUtils.isEmpty(home)) return Observable.just(null);
                    ResModel<V2Home> model = new ResModel<>();
                    model.setResult(home);
                    model.setCode("1");
                    model.setExcept_case_desc("");
                    // A disk hit fills memory, so the next loadHome is answered without disk or
                    // network.
                    cachedHome = home;
                    return Observable.just(model);
                    }
                })
                .filter(new Func1<ResModel<V2Home>, Boolean>() {
                    @Override
                    public Boolean call(ResModel<V2Home> model) {
                        return EmptyUtils.isNotEmpty(model);
                    }
                });
    }
}
