/*
 * Configures a provider pipeline: thread executor, writer, primary and secondary fetchers, a value
 * interceptor, a transform from SourceType to ProvideType, and callback interceptors. The
 * wildcards let a secondary fetcher return any subtype of SourceType and let the transform read a
 * supertype of SourceType and return a subtype of ProvideType.
 */
package com.ss.android.dataprovider.provider;

import com.bytedance.i18n.sdk.core.thread.ThreadExecutor;
import com.ss.android.dataprovider.fetcher.PrimaryDataFetcher;
import com.ss.android.dataprovider.fetcher.SecondaryDataFetcher;
import com.ss.android.dataprovider.interceptor.ProviderInterceptor;
import com.ss.android.dataprovider.interceptor.ValueInterceptor;
import com.ss.android.dataprovider.transform.DataTransform;
import com.ss.android.dataprovider.writer.DataWriter;

import java.util.List;

/**
 * 数据处理器的构造
 */
public interface ProviderBuilder<Key, SourceType, ProvideType, Context extends RequestContext> {

  /**
   * 设置线程执行器
   */
  void setThreadExecutor(ThreadExecutor threadExecutor);

  /**
   * 设置数据写入器
   */
  void setDataWriter(DataWriter<Key, SourceType, Context> dataWriter);

  /**
   * 设置主要数据获取器
   */
  void setPrimaryFetcher(PrimaryDataFetcher<Key, SourceType, Context> primaryFetcher);

  /**
   * 设置辅助数据获取器
   */
  void setSecondaryFetcher(SecondaryDataFetcher<Key, ? extends SourceType, Context> secondaryFetcher);

  /**
   * 设置拦截器
   */
  void setInterceptor(ValueInterceptor<Key, SourceType, ? super Context> interceptor);

  /**
   * 设置数据转换器
   */
  void setDataTransform(
      DataTransform<Key, ? super SourceType, ? extends ProvideType, ? super Context> dataTransform);

  /**
   * 设置拦截器列表
   */
  void setInterceptors(
      List<? extends ProviderInterceptor<Key, ProvideType, ? super Context>> interceptors);

  /**
   * Returns the DataProcessor typed with the same Key, SourceType, ProvideType and Context, so its
   * run and fetch calls take the key and context types the setters accepted.
   */
  DataProcessor<Key, SourceType, ProvideType, Context> getProcessor();
}
