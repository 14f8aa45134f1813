package com.ss.android.dataprovider.writer;

/**
 * 数据写入器
 *
 * @param <Key>     请求的唯一标识
 * @param <Data>    数据类型
 * @param <Context> 请求上下文
 */
public interface DataWriter<Key, Data, Context> {
    /**
     * 写入数据
     *
     * @param key     请求的唯一标识
     * @param context 请求上下文
     * @param data    待保存的数据
     */
    void write(Key key, Context context, Data data);
}
