/*
 * Serves as a base that subclasses fill in. intercept passes the request through prepareRequest,
 * sends the result down the chain, then calls onResponse, timing each hook in milliseconds. When
 * RequestTimingFilter accepts the request's b(), both durations are added to InterceptorRegistry
 * under getInterceptorName().
 */
package com.bytedance.ttnet_wrapper.apiclient.interceptor;

import com.bytedance.i18n.android.jigsaw.timing.RequestTimingFilter;
import com.bytedance.retrofit2.b.b;
import com.bytedance.retrofit2.y;
import com.ss.android.dataprovider.interceptor.InterceptorDurationData;
import com.ss.android.dataprovider.interceptor.InterceptorRegistry;

import java.util.List;

/**
 * 记录拦截器处理请求和响应所用的时间
 */
public abstract class TimingInterceptor implements com.bytedance.retrofit2.d.a_2 {
    @Override
    public y intercept(com.bytedance.retrofit2.d.a_2.a_3 chain) throws Exception {
        com.bytedance.retrofit2.b.c request = chain.a();
        long t1 = System.currentTimeMillis();
        // Only the hook is timed; time spent further down the chain falls between the two
        // measurements and is not recorded. The request returned here, not the original, goes down
        // the chain and on to onResponse.
        request = prepareRequest(request);
        long prepareRequestMs = System.currentTimeMillis() - t1;
        y response = chain.a(request);
        t1 = System.currentTimeMillis();
        onResponse(request, response);
        long onResponseMs = System.currentTimeMillis() - t1;
        // The record is made only after onResponse returns, so if a hook or the chain throws,
        // nothing is recorded for this request.
        if (RequestTimingFilter.shouldRecord(request.b())) {
            InterceptorRegistry.Companion.getInterceptors().add(
                    new InterceptorDurationData(getInterceptorName(),
                            prepareRequestMs,onResponseMs));
        }
        return response;
    }

    public abstract String getInterceptorName();


    public com.bytedance.retrofit2.b.c prepareRequest(com.bytedance.retrofit2.b.c request) {
        return request;
    }

    public void onResponse(com.bytedance.retrofit2.b.c request, y response) throws Exception {

    }

    /**
     * Compares header names ignoring case, so user-agent also counts; a null header list gives
     * false.
     */
    public static boolean hasUserAgentHeader(com.bytedance.retrofit2.b.c request) {
        List<b> headers = request.c();
        if (headers != null) {
            for (b header : headers) {
                if (header.a().equalsIgnoreCase("User-Agent")) {
                    return true;
                }
            }
        }
        return false;
    }
}
