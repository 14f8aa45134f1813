package com.ss.android.dataprovider.interceptor;

/**
 * 拦截器，允许拦截对外回调数据
 *
 * @param <Key>         请求的唯一标识
 * @param <Data>        数据类型
 * @param <Context>     请求上下文
 */
public interface ProviderInterceptor<Key, Data, Context> {

  final class InterceptorHelper {

    /**
     * 默认返回0
     *
     * @param interceptor 拦截器
     * @return 优先级
     */
    public static <Key, Data, Context> int getOrder(
        ProviderInterceptor<Key, Data, ? super Context> interceptor
    ) {
      // getOrder ignores the interceptor it is given and always returns 0, so this helper puts
      // every interceptor in the same order.
      return 0;
    }
  }

  /**
   * 优先级
   *
   * @return 优先级数值
   */
  int getPriority();

  /**
   * 名称
   *
   * @return 字符串标识
   */
  String getName();

  /**
   * 拦截
   *
   * @param key         唯一标识
   * @param data        本次回调的数据
   * @param context     请求上下文
   * @param fromRefresh 是否来自刷新
   */
  void intercept(Key key, Data data, Context context, boolean fromRefresh);
}
