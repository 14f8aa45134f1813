/*
 * Holds one shared instance and a static list of InterceptorDurationData; getInterceptors returns
 * that same list, so any change made through it is seen by all callers.
 */
package com.ss.android.dataprovider.interceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * 拦截器注册表
 */
public final class InterceptorRegistry {

    public static final InterceptorRegistry instance = new InterceptorRegistry();

    public static final List<InterceptorDurationData> interceptors = new ArrayList<>();

    public final List<InterceptorDurationData> getInterceptors() {
        return interceptors;
    }
}
