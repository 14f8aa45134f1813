package com.ss.android.dataprovider.fetcher;

/**
 * 主要数据获取
 *
 * @param <Key>         请求的唯一标识
 * @param <Data>        数据类型
 * @param <Context>     请求上下文
 */
public interface PrimaryDataFetcher<Key, Data, Context> extends
    DataFetcher<Key, Data, Context> {

}
