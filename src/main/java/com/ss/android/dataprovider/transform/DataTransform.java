package com.ss.android.dataprovider.transform;

/**
 * 数据转换
 *
 * @param <Key>         请求的唯一标识
 * @param <SourceType>  源数据类型
 * @param <ProvideType> 转换后数据类型
 * @param <Context>     请求上下文
 */
public interface DataTransform<Key, SourceType, ProvideType, Context> {

    /**
     * 数据转换
     *
     * @param key     请求唯一标识
     * @param sData 待转换数据
     * @param context 请求上下文
     */
    ProvideType transform(Key key, SourceType sData, Context context);
}
