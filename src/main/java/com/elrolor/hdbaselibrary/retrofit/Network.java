/*
 * Builds Retrofit service proxies for three base URLs, caches them, and lets callers watch request
 * progress. getApi and getAioApi go through okHttpClient, whose TokenInterceptor adds headers,
 * logs, and reports start, completion and errors. getAioCheckApi goes through a second client that
 * has no such interceptor. Each Retrofit is built lazily on first use, and proxies stay cached in
 * mApiMap until setRetrofitNull swaps the main base URL and clears the cache. Status listeners are
 * fanned out through one adapter installed on the TokenInterceptor.
 */
package com.elrolor.hdbaselibrary.retrofit;

import android.os.Handler;

import com.elrolor.hdbaselibrary.common.UrlConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Network {
    private static final String TAG = "Network";

    /**
     * Public callbacks, each given the request URL. They run on the thread that executes the
     * OkHttp call.
     */
    public static interface ReqStatusListener {
        void onStart(String url);

        void onComplete(String url);

        void onError(String url);
    }

    /**
     * Registered listeners in the order added; a listener added twice is called twice per event.
     * The field is null while none is registered.
     */
    private static List<ReqStatusListener> reqStatusListeners;

    /**
     * Removes one occurrence. When the list becomes empty, both fields are nulled. The interceptor
     * still holds the old adapter, but that adapter then finds reqStatusListeners null and does
     * nothing. A later add builds and installs a fresh adapter.
     */
    public static void removeOnRequestStatusListener(ReqStatusListener listener) {
        if (reqStatusListeners != null) {
            reqStatusListeners.remove(listener);
            if (reqStatusListeners.size() == 0) {
                reqStatusListeners = null;
                requestStatusListener = null;
            }
        }
    }

    /**
     * A single adapter shared by all listeners. It forwards each TokenInterceptor callback to
     * every entry in reqStatusListeners as the list stands at call time.
     */
    private static TokenInterceptor.RequestStatusListener requestStatusListener;

    /**
     * 添加请求网络的状态监听
     *
     * @param listener
     */
    public static void addOnRequestStatusListener(ReqStatusListener listener) {
        // The listener is kept only if the client has application interceptors. okHttpClient is
        // built with a TokenInterceptor, so the loop below finds it and installs the adapter,
        // replacing any listener it held.
        List<Interceptor> list = okHttpClient.interceptors();
        if (list != null && list.size() > 0) {
            if (reqStatusListeners == null) {
                reqStatusListeners = new ArrayList<>();
            }
            reqStatusListeners.add(listener);
            for (Interceptor interceptor : list) {
                if (interceptor instanceof TokenInterceptor) {
                    if (requestStatusListener == null) {
                        // Created once and reused until removal empties the list, so adding more
                        // listeners does not replace it.
                        requestStatusListener = new TokenInterceptor.RequestStatusListener() {


                            @Override
                            public void onStart(String url) {
                                if (reqStatusListeners != null && reqStatusListeners.size() > 0) {
                                    for (ReqStatusListener requestStatusListener : reqStatusListeners) {
                                        requestStatusListener.onStart(url);
                                    }
                                }
                            }

                            @Override
                            public void onComplete(String url) {
                                if (reqStatusListeners != null && reqStatusListeners.size() > 0) {
                                    for (ReqStatusListener requestStatusListener : reqStatusListeners) {
                                        requestStatusListener.onComplete(url);
                                    }
                                }
                            }

                            @Override
                            public void onError(String url) {
                                if (reqStatusListeners != null && reqStatusListeners.size() > 0) {
                                    for (ReqStatusListener requestStatusListener : reqStatusListeners) {
                                        requestStatusListener.onError(url);
                                    }
                                }
                            }
                        };
                    }
                    ((TokenInterceptor) interceptor).setListener(requestStatusListener);
                }
            }
        }
    }

    /**
     * api接口集合
     */
    private static Map<String, Object> mApiMap = new HashMap<>();

    /**
     * 构建json转化器
     */
    private static Converter.Factory gsonConverterFactory = GsonConverterFactory.create();

    /**
     * 构建rxjava转化器
     */
    private static CallAdapter.Factory rxJavaCallAdapterFactory = RxJavaCallAdapterFactory.create();

    /**
     * Each is built lazily by its getter. setRetrofitNull rebuilds retrofit directly and resets
     * the other two to null.
     */
    private static Retrofit retrofit;
    private static Retrofit retrofit_aio;
    private static Retrofit retrofit_check;

    /**
     * 构建网络请求主体
     */
    private static Handler handler = new Handler() {
    };
    /**
     * Shared by the main and pad Retrofits. It uses 30-second connect, read and write timeouts,
     * and a pool that keeps up to 8 idle connections for 15 seconds.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .addInterceptor(new TokenInterceptor())
            .connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)
            .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
            .writeTimeout(30 * 1000, TimeUnit.MILLISECONDS)
            .connectionPool(new ConnectionPool(8, 15, TimeUnit.SECONDS))
            .build();
    /**
     * Same limits but no TokenInterceptor, so check requests carry no token headers, are not
     * logged by it, and raise no status events.
     */
    private static OkHttpClient okHttpClient_Check = new OkHttpClient.Builder()
            .connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)
            .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
            .writeTimeout(30 * 1000, TimeUnit.MILLISECONDS)
            .connectionPool(new ConnectionPool(8, 15, TimeUnit.SECONDS))
            .build();

    /**
     * 初始换请求地址
     *
     * @return
     */
    private synchronized static Retrofit getRetrofit() {
        // Synchronized on the class, so concurrent first calls build only one instance. Later
        // calls return that instance, whose base URL was read once, until setRetrofitNull replaces
        // it.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(UrlConstants.URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
        }
        return retrofit;
    }

    private synchronized static Retrofit getAioCheckRetrofit() {
        if (retrofit_check == null) {
            // Uses its own Gson and RxJava factories rather than the shared ones.
            retrofit_check = new Retrofit.Builder()
                    .client(okHttpClient_Check)
                    .baseUrl(UrlConstants.AIO_APP_CHECK_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit_check;
    }

    /**
     * 初始换请求地址
     *
     * @return
     */
    private synchronized static Retrofit getAioRetrofit() {
        // Its own field, so getApi and getAioApi each keep their base URL until setRetrofitNull.
        if (retrofit_aio == null) {
            retrofit_aio = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(UrlConstants.AIO_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
        }
        return retrofit_aio;
    }

    /**
     * 获取对于服务器对应的api
     *
     * @param cls
     * @param <T>
     * @return
     */
    public synchronized static <T> T getApi(Class<T> cls) {
        // Proxies from all three getters share one map, keyed by class name with a prefix for the
        // pad and check getters, so each getter returns a proxy of its own Retrofit.
        if (mApiMap == null)
            mApiMap = new HashMap<>();
        Object obj = mApiMap.get(cls.getName());
        if (obj == null) {
            obj = getRetrofit().create(cls);
            mApiMap.put(cls.getName(), getRetrofit().create(cls));
        }
        // The unchecked cast holds because the entry under this key was created from cls.
        return (T) obj;
    }

    public synchronized static <T> T getAioCheckApi(Class<T> cls) {
        if (mApiMap == null)
            mApiMap = new HashMap<>();
        // The "check:" prefix keeps this proxy apart from one made for the same interface by
        // getApi or getAioApi.
        Object obj = mApiMap.get("check:" + cls.getName());
        if (obj == null) {
            obj = getAioCheckRetrofit().create(cls);
            mApiMap.put("check:" + cls.getName(), getAioCheckRetrofit().create(cls));
        }
        return (T) obj;
    }

    /**
     * 获取对于服务器对应的api
     *
     * @param cls
     * @param <T>
     * @return
     */
    public synchronized static <T> T getAioApi(Class<T> cls) {
        if (mApiMap == null)
            mApiMap = new HashMap<>();
        Object obj = mApiMap.get("aio:" + cls.getName());
        if (obj == null) {
            obj = getAioRetrofit().create(cls);
            mApiMap.put("aio:" + cls.getName(), getAioRetrofit().create(cls));
        }
        return (T) obj;
    }

    /**
     * 切换请求地址
     *
     * @param baseUrl
     */
    public synchronized static void setRetrofitNull(String baseUrl) {
        // A "/" is appended because Retrofit requires base URLs to end with a slash. The pad and
        // check Retrofits are built again from UrlConstants at their next use. Clearing the cache
        // makes later getters build proxies on the new URLs.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl + "/")
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .build();
        retrofit_aio = null;
        retrofit_check = null;
        if (mApiMap != null) {
            mApiMap.clear();
        }
    }

}
