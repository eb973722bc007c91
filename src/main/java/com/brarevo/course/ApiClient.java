package com.brarevo.course;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import b.aa;
import b.ab;
import b.ac;
import b.q;
import b.u;
import b.v;
import b.w;
import b.x;

import com.blankj.utilcode.util.StringUtils;

import com.brarevo.course.api.CourseApi;
import com.brarevo.course.cache2.ContentCache;
import com.brarevo.course.cache2.ContentCacheImpl;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import d.a.a.i;
import d.n;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Lazily created singleton; getInstance is not synchronized.
 */
public class ApiClient {
    @Nullable private static ApiClient instance;
    private x.a_2 okHttpBuilder = new x.a_2()
            .a(20000L, TimeUnit.MILLISECONDS)
            .b(20000L, TimeUnit.MILLISECONDS)
            .a(true)
            .a(new u() {
                @Override
                public ac a(@NonNull u.a_2 chain) throws IOException {
                    aa request = chain.a();
                    String token = AppContext.getInstance().getToken();
                    String sitecode = AppContext.getInstance().getSiteCode();
                    String versionName = com.blankj.utilcode.util.AppUtils.getAppVersionName();

                    aa.a_2 newBuilder = request.e();
                    newBuilder.a("User-Agent", "Course APP Version:" + com.blankj.utilcode.util.AppUtils.getAppVersionName());
                    if (!StringUtils.isEmpty(token)) {
                        newBuilder.b("token", token);
                    }
                    newBuilder.b("appver", versionName);
                    newBuilder.b("sitecode", sitecode);

                    // POST bodies that are neither q nor w are read as JSON and rewrapped, for
                    // example {"a":1} becomes
                    // {"token":...,"appver":...,"sitecode":...,"data":{"a":1}}.
                    if ("POST".equals(request.b()) && !(request.d() instanceof q) && !(request.d() instanceof w)) {
                        // 获取参数
                        final c.c_2 buffer = new c.c_2();
                        request.d().a(buffer);
                        String oldParamsJson = buffer.p();

                        // A POST body that is not valid JSON makes Gson throw here, and the
                        // request fails.
                        Map<String, Object> paramsMap = new Gson().fromJson(oldParamsJson, new TypeToken<Map<String, Object>>() {
                        }.getType());

                        Map<String, Object> newParamsMap = new HashMap<>();
                        if (!StringUtils.isEmpty(token)) {
                            newParamsMap.put("token", token);
                        }
                        newParamsMap.put("appver", versionName);
                        newParamsMap.put("sitecode", sitecode);
                        newParamsMap.put("data", paramsMap);

                        String bodyParamJson = new Gson().toJson(newParamsMap);
                        newBuilder.a(ab.a(v.a("application/json; charset=UTF-8"), bodyParamJson));
                    }

                    return chain.a(newBuilder.a());
                }
            })
            .a(new u() {
                @Override
                public ac a(u.a_2 chain) throws IOException {
                    ac response = chain.a(chain.a());
                    String token = response.a("Set-Cookie");
                    if (!StringUtils.isEmpty(token) && token.contains("token=;")) {
                        AppContext.getInstance().onLogout();
                    }
                    return response;
                }
            })
            .a(new b.b.a_2().a(AppConstants.logLevel));

    private n.a_2 retrofitBuilder = new n.a_2()
            .a(d.b.a.a_2.a())
            .a(i.a())
            .a(getBaseUrl());


    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public static CourseApi getCourseApi() {
        return getInstance().getCourseService();
    }

    public static ContentCache getOrderApi() {
        return getInstance().getLocalRepository();
    }

    public <T> T createService(Class<T> cls) {
        // The client is rebuilt from the shared builder on every call, so each service gets fresh
        // client and Retrofit instances.
        retrofitBuilder.a(okHttpBuilder.a());
        return retrofitBuilder.a().a(cls);
    }

    private CourseApi getCourseService() {
        return createService(CourseApi.class);
    }

    private ContentCacheImpl getLocalRepository() {
        return ContentCacheImpl.getInstance();
    }

    public String getBaseUrl() {
        return "https://www.course-site.example";
    }
}
