package com.ss.android.dataprovider.interceptor;

/**
 * 对Value的拦截
 *
 * @param <Key>         请求的唯一标识
 * @param <SourceType>        数据类型
 * @param <Context>     请求上下文
 */
public interface ValueInterceptor<Key, SourceType, Context> {

    /**
     * 拦截
     *
     * @param key         唯一标识
     * @param value        本次回调的数据
     * @param context     请求上下文
     * @return  新的数据
     */
    SourceType process(Key key, SourceType value, Context context);
}
