package com.ss.android.dataprovider.fetcher;

/**
 * 次要数据获取
 *
 * @param <Key>         请求的唯一标识
 * @param <SourceType>  数据类型
 * @param <Context>     请求上下文
 */
public interface SecondaryDataFetcher<Key, SourceType, Context> extends
    DataFetcher<Key, SourceType, Context> {

}
