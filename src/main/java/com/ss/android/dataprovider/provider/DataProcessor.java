package com.ss.android.dataprovider.provider;

import com.ss.android.dataprovider.DataResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * 数据处理模块
 */
public interface DataProcessor<Key, SourceType, ProvideType, RequestContext> {


    /**
     * 数据处理流程
     */
    void run(
        CoroutineContext coroutineContext,
        Key key,
        RequestContext requestContext,
        DataProvider2<Key, SourceType, ProvideType> provider
    );

    /**
     * 带数据提供者参数的数据处理流程
     */
    void runWithInterceptors(
        CoroutineContext coroutineContext,
        Key key,
        RequestContext requestContext,
        DataProvider2<Key, SourceType, ProvideType> provider,
        BaseDataProvider dp
    );

    /**
     * 查询数据并通过回调返回结果
     */
    void processAndNotify(Key key, RequestContext requestContext,
          CoroutineContext coroutineContext,
          DataProvider2<Key, SourceType, ProvideType> provider,
          BaseDataProvider dp,
          Function1<? super DataResult<ProvideType>, Unit> callback);
    /**
     * 查询数据并通过挂起回调返回结果
     */
    void processWithCallback(
        Key key,
        RequestContext context,
        CoroutineContext coroutineContext,
        DataProvider2<Key, SourceType, ProvideType> provider,
        Function2<? super DataResult<ProvideType>, ? super Continuation<? super Unit>, ?> block
    );


    /**
     * 挂起函数获取结果
     */
    Object fetchResult(
        Key key,
        RequestContext context,
        Continuation<? super DataResult<ProvideType>> cont
    );
}
