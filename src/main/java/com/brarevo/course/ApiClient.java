/*
 * Builds Retrofit services over one OkHttp setup that stamps every request with the user's token,
 * app version and site code. It also rewraps JSON POST bodies in an envelope carrying the same
 * values, and logs the user out when a response clears the token cookie. getInstance lazily
 * creates the shared object, getCourseApi asks it for a CourseApi, and createService builds a
 * client and Retrofit from the shared builders. Interceptors run in the order they are added, so
 * the logging one sees the rewritten request.
 */
package com.brarevo.course;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

import com.blankj.utilcode.util.StringUtils;

import com.brarevo.course.api.CourseApi;
import com.brarevo.course.cache2.ContentCache;
import com.brarevo.course.cache2.ContentCacheImpl;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.Retrofit;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ApiClient {
    @Nullable private static ApiClient instance;
    private OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
            .connectTimeout(20000L, TimeUnit.MILLISECONDS)
            .readTimeout(20000L, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
                    Request request = chain.request();
                    // Read on every request, so a login or logout takes effect on the next call
                    // without rebuilding the client.
                    String token = AppContext.getInstance().getToken();
                    String sitecode = AppContext.getInstance().getSiteCode();
                    String versionName = com.blankj.utilcode.util.AppUtils.getAppVersionName();

                    Request.Builder newBuilder = request.newBuilder();
                    // header replaces any User-Agent the caller set, while the addHeader calls
                    // below append, so a caller header with the same name would be sent twice.
                    newBuilder.header("User-Agent", "Course APP Version:" + com.blankj.utilcode.util.AppUtils.getAppVersionName());
                    // The token header is left out entirely while the user has no token.
                    if (!StringUtils.isEmpty(token)) {
                        newBuilder.addHeader("token", token);
                    }
                    newBuilder.addHeader("appver", versionName);
                    newBuilder.addHeader("sitecode", sitecode);

                    // POST bodies that are neither FormBody nor MultipartBody are read as JSON and rewrapped, for
                    // example {"a":1} becomes
                    // {"token":...,"appver":...,"sitecode":...,"data":{"a":1}}.
                    if ("POST".equals(request.method()) && !(request.body() instanceof FormBody) && !(request.body() instanceof MultipartBody)) {
                        // 获取参数
                        final okio.Buffer buffer = new okio.Buffer();
                        // Serializes the original body into memory so it can be read back as UTF-8
                        // text.
                        request.body().writeTo(buffer);
                        String oldParamsJson = buffer.readUtf8();

                        // Gson parses numbers in a Map<String, Object> as Double, so a field value
                        // 1 is written back as 1.0. A body that is not a JSON object makes
                        // fromJson throw, and the call fails.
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
                        // post swaps in the envelope as the new body and sets the JSON content
                        // type.
                        newBuilder.post(RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), bodyParamJson));
                    }

                    return chain.proceed(newBuilder.build());
                }
            })
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Response response = chain.proceed(chain.request());
                    // A Set-Cookie value containing "token=;" logs the app out locally. The
                    // response is still returned to the caller unchanged.
                    String cookie = response.header("Set-Cookie");
                    if (!StringUtils.isEmpty(cookie) && cookie.contains("token=;")) {
                        AppContext.getInstance().onLogout();
                    }
                    return response;
                }
            })
            .addInterceptor(new okhttp3.logging.HttpLoggingInterceptor().setLevel(AppConstants.logLevel));

    /**
     * baseUrl is read once, when the ApiClient is constructed, from the course.api.url system
     * property or the default.
     */
    private Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .baseUrl(getBaseUrl());


    /**
     * Created on first use; later calls return the same instance.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public static CourseApi getCourseApi() {
        return getInstance().getCourseService();
    }

    public static ContentCache getContentCache() {
        return getInstance().getLocalRepository();
    }

    /**
     * Each call sets a newly built client on the shared Retrofit builder and builds a new
     * Retrofit, so each service gets its own client and Retrofit made from the same settings.
     */
    public <T> T createService(Class<T> cls) {
        retrofitBuilder.client(okHttpBuilder.build());
        return retrofitBuilder.build().create(cls);
    }

    private CourseApi getCourseService() {
        return createService(CourseApi.class);
    }

    private ContentCacheImpl getLocalRepository() {
        return ContentCacheImpl.getInstance();
    }

    public String getBaseUrl() {
        return System.getProperty("course.api.url", "https://www.course-site.example");
    }
}
