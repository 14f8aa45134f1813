package com.ss.android.dataprovider.provider;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * 数据提供者
 *
 * provideType 和 sourceType 可能不同
 */
public interface DataProvider2<Key, SourceType, ProvideType> {

  /**
   * 同步读取
   */
  ProviderResult<SourceType> obtain(BaseDataProvider dp);

  /**
   * 挂起函数读取
   */
  Object obtainAsync(BaseDataProvider dp, Continuation<? super ProviderResult<SourceType>> cont);

  /**
   * 读取当前值
   */
  SourceType getCurrent();

  /**
   * 读取
   */
  <Context extends RequestContext>
  void provide(
      CoroutineContext coroutineContext,
      ResponseHandler<Key, SourceType, ProvideType, Context> handler,
      Key key,
      Context context
  );

  /**
   * 带数据提供者参数的读取
   */
  <Context extends RequestContext>
  void provideWithInterceptors(
      CoroutineContext coroutineContext,
      ResponseHandler<Key, SourceType, ProvideType, Context> handler,
      Key key,
      Context context,
      BaseDataProvider dp
  );

  /**
   * 清理
   */
  void clear();
}
