/*
 * Builds Retrofit instances and keeps one per base URL in two separate caches. One cache is for
 * the app's own server APIs and the other for third-party hosts, and each pairs with its own
 * default interceptor list from the registered NetworkConfig. createService and
 * createThirdPartyService get or build the instance through getRetrofit or getThirdPartyRetrofit,
 * then pass it with the service interface to com.bytedance.ttnet.g.d.a. A cached instance is
 * reused only while isValid holds; otherwise the event is reported and the entry is rebuilt and
 * replaced. Every build ends in the static buildRetrofit, which fills in defaults and fixes the
 * interceptor order.
 */
package com.bytedance.ttnet_wrapper.apiclient;

import com.bytedance.common.utility.k;
import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.di.ServiceBinding;
import com.bytedance.i18n.network.NetworkEventReporter;
import com.bytedance.retrofit2.e_2;
import com.bytedance.retrofit2.t;
import com.bytedance.ttnet_wrapper.config.NetworkConfig;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 管理Retrofit的创建，达到一个baseurl对应一个Retrofit对象，即一个Retrofit对象内部接口的baseUrl是一致的
 */
@ServiceBinding(value = ServiceCreator.class)
public class RetrofitManager implements ServiceCreator {

    /**
     * 管理所有服务端接口对应的Retrofit对象
     */
    public Map<String, t> retrofitByUrl = new HashMap<String, t>();

    /**
     * Kept apart from retrofitByUrl, so the same URL can map to one instance of each kind, each
     * built with different default interceptors.
     */
    public Map<String, t> thirdPartyRetrofitByUrl =
            new HashMap<String, t>();
    /**
     * Must stay above the two interceptor fields: Java runs field initialisers in source order, so
     * if it moved below them networkConfig would still be null when they read it. Both lists are
     * read once, when the manager is constructed.
     */
    public NetworkConfig networkConfig =
            ClassRegistry.require(NetworkConfig.class, 289, 1);
    /**
     * 所有服务端接口默认携带的interceptors
     */
    public List<com.bytedance.retrofit2.d.a_2> defaultInterceptors = networkConfig.getApiInterceptors();

    /**
     * 所有第三方接口默认携带的interceptors
     */
    public List<com.bytedance.retrofit2.d.a_2> thirdPartyInterceptors = networkConfig.getThirdPartyInterceptors();

    /**
     * An instance counts as usable only if c() returns non-null with a size greater than 1; for
     * example, a size of 1 fails and makes the getters rebuild it.
     */
    public static boolean isValid(t retrofit) {
        return retrofit.c() != null && retrofit.c().size() > 1;
    }

    /**
     * 获取服务端基础url对应的retrofit对象
     * url不能为空
     */
    public synchronized t getRetrofit(String baseUrl) {
        // When k.a accepts the URL, nothing is built or cached and null is returned; createService
        // passes that null straight on.
        if (k.a(baseUrl)) {
            return null;
        }
        t retrofit = retrofitByUrl.get(baseUrl);
        if (retrofit != null && isValid(retrofit)) {
            return retrofit;
        }
        // A cached instance that fails isValid is logged as retrofit_invalid and reported as an
        // exception carrying the URL, then falls through to be rebuilt.
        if (retrofit != null && !isValid(retrofit)) {
            JsonObject params = new JsonObject();
            params.addProperty("url", baseUrl);
            ClassRegistry.require(NetworkEventReporter.class, 684, 1)
                    .logEvent("retrofit_invalid", params);
            ClassRegistry.require(NetworkEventReporter.class, 684, 1)
                    .reportException(new Exception("retrofit_api_invalid " + params.toString()));

        }
        // Passing null interceptors and a null factory makes buildRetrofit use defaultInterceptors
        // and the factory from a_2.a(). The put overwrites any invalid entry. For example, the
        // first call for a URL builds and caches an instance, and later calls return that same
        // instance while it stays valid.
        retrofit = createRetrofit(baseUrl, null, null);
        retrofitByUrl.put(baseUrl, retrofit);
        return retrofit;
    }

    /**
     * 获取第三方服务对应的Retrofit 对象
     * url不能为空
     */
    public synchronized t getThirdPartyRetrofit(
            String baseUrl) {
        if (k.a(baseUrl)) {
            return null;
        }
        t retrofit = thirdPartyRetrofitByUrl.get(baseUrl);
        if (retrofit != null && isValid(retrofit)) {
            return retrofit;
        }
        // Same recovery as getRetrofit, but the report is tagged retrofit_third_invalid so the two
        // caches can be told apart.
        if (retrofit != null && !isValid(retrofit)) {
            JsonObject params = new JsonObject();
            params.addProperty("url", baseUrl);
            ClassRegistry.require(NetworkEventReporter.class, 684, 1)
                    .logEvent("retrofit_invalid", params);
            ClassRegistry.require(NetworkEventReporter.class, 684, 1)
                    .reportException(new Exception("retrofit_third_invalid " + params.toString()));

        }
        retrofit = createThirdPartyRetrofit(baseUrl, null, null);
        thirdPartyRetrofitByUrl.put(baseUrl, retrofit);
        return retrofit;
    }

    /**
     * Synchronized on this manager; getRetrofit takes the same lock again, so lookup, build and
     * caching happen as one step for each call.
     */
    @Override
    public synchronized <S> S createService(String baseUrl, Class<S> service) {
        t baseRetrofit = getRetrofit(baseUrl);
        return com.bytedance.ttnet.g.d
                .a(baseRetrofit, service);
    }

    @Override
    public synchronized <S> S createThirdPartyService(String baseUrl,
                                                      Class<S> service) {
        t baseRetrofit = getThirdPartyRetrofit(baseUrl);
        return com.bytedance.ttnet.g.d
                .a(baseRetrofit, service);
    }

    /**
     * 创建第三方Retrofit对象
     */
    public synchronized t createThirdPartyRetrofit(
            String baseUrl, List<com.bytedance.retrofit2.d.a_2> interceptors, e_2.a_2 factory) {
        // Each build gets its own client factory, which makes a new com.bytedance.ttnet.f.c on
        // every call of a(). This method differs from createRetrofit only in falling back to
        // thirdPartyInterceptors.
        com.bytedance.retrofit2.b.a_2.a_3 httpCientFactory = new com.bytedance.retrofit2.b.a_2.a_3() {
            @Override
            public com.bytedance.retrofit2.b.a_2 a() {
                return new com.bytedance.ttnet.f.c();
            }
        };
        return buildRetrofit(baseUrl, interceptors, factory, httpCientFactory,
                thirdPartyInterceptors);
    }

    /**
     * 创建服务端对应的Retrofit 对象
     */
    public synchronized t createRetrofit(String baseUrl,
                                                List<com.bytedance.retrofit2.d.a_2> interceptors, e_2.a_2 factory) {
        com.bytedance.retrofit2.b.a_2.a_3 httpCientFactory = new com.bytedance.retrofit2.b.a_2.a_3() {
            @Override
            public com.bytedance.retrofit2.b.a_2 a() {
                return new com.bytedance.ttnet.f.c();
            }
        };
        return buildRetrofit(baseUrl, interceptors, factory, httpCientFactory,
                defaultInterceptors);
    }

    /**
     * 根据参数生成Retrofit，interceptors == null或者大小为空，使用defaultInterceptors作为interceptor参数
     */
    public synchronized static t buildRetrofit(
            String baseUrl, List<com.bytedance.retrofit2.d.a_2> interceptors,
            e_2.a_2 factory,
            com.bytedance.retrofit2.b.a_2.a_3 httpClientFactory,
            List<com.bytedance.retrofit2.d.a_2> defaultInterceptors) {
        // Being static synchronized, this locks the class rather than a manager, so builds are
        // serialised across all managers. Callers reach it while already holding their instance
        // lock.
        if (factory == null) {
            factory = com.bytedance.frameworks.baselib.network.http.b.a.a.a_2.a();
        }
        if (httpClientFactory == null) {
            httpClientFactory = new com.bytedance.retrofit2.b.a_2.a_3() {
                @Override
                public com.bytedance.retrofit2.b.a_2 a() {
                    return new com.bytedance.ttnet.f.c();
                }
            };
        }
        if (interceptors == null) {
            interceptors = new ArrayList<com.bytedance.retrofit2.d.a_2>();
        }
        // Defaults apply only when the caller gives no interceptors, and a non-empty list replaces
        // them entirely. An empty list passed in is filled in place.
        if (interceptors.isEmpty() && defaultInterceptors != null) {
            interceptors.addAll(defaultInterceptors);
        }
        t.a_2 builder = new t.a_2()
                .a(baseUrl)
                .a(httpClientFactory)
                .a(new com.bytedance.frameworks.baselib.network.http.b.c())
                .a(factory);
        List<com.bytedance.retrofit2.d.a_2> combleInterceptors =
                new LinkedList<com.bytedance.retrofit2.d.a_2>();
        if (interceptors != null && interceptors.size() > 0) {
            Iterator<com.bytedance.retrofit2.d.a_2> iterator = interceptors.iterator();
            while (iterator.hasNext()) {
                com.bytedance.retrofit2.d.a_2 interceptor = iterator.next();
                // Drops every b.b the caller supplied, so that exactly one fresh instance sits
                // last. For example, [X, B, Y] becomes [X, Y, new B]. The interceptors are added
                // to the builder in this order.
                if (interceptor instanceof com.bytedance.frameworks.baselib.network.http.b.b) {
                    continue;
                }
                combleInterceptors.add(interceptor);
            }
        }
        combleInterceptors.add(new com.bytedance.frameworks.baselib.network.http.b.b());
        for (com.bytedance.retrofit2.d.a_2 interceptor : combleInterceptors) {
            builder.a(interceptor);
        }

        // Only builds the instance; caching is left to the getters.
        return builder.a();
    }
}
