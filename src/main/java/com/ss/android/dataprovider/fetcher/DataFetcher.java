package com.ss.android.dataprovider.fetcher;

/**
 * 数据获取
 *
 * @param <Key>         请求的唯一标识
 * @param <Data>        数据类型
 * @param <Context>     请求上下文
 */
public interface DataFetcher<Key, Data, Context> {

    /**
     * 获取数据
     *
     * @param key    请求的唯一标识
     * @param context  请求上下文
     * @return 获取的数据
     */
    Data fetch(Key key, Context context);

}
