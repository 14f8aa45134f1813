/*
 * Loaders produce SourceType for a key and context through a continuation, and handleResponse
 * turns it into a DataResult of ProvideType, flagged as coming from cache, local or remote.
 */
package com.ss.android.dataprovider.provider;

import com.ss.android.dataprovider.DataResult;

import kotlin.coroutines.Continuation;

/**
 * response处理的流程封装
 */
public interface ResponseHandler<Key, SourceType, ProvideType, Context extends RequestContext> {

  ResponseHandlerHolder DEFAULT = ResponseHandlerHolder.INSTANCE;

  /**
   * The loaded value comes back through cont, so the Object return follows the Kotlin coroutine
   * calling style rather than being typed.
   */
  Object loadFallback(Key key, Context context, Continuation<? super SourceType> cont);

  Object loadSource(Key key, Context context, Continuation<? super SourceType> cont);

  final class ResponseHandlerDefaults {

    public static <Key, SourceType, ProvideType, Context extends RequestContext>
    DataResult<ProvideType> handleResponseWithDefaults(
        ResponseHandler<Key, SourceType, ProvideType, Context> handler,
        Key key,
        SourceType source,
        Context context,
        boolean fromCache,
        boolean fromLocal,
        boolean fromRemote,
        int mask,
        Object constructor
    ) {
      // A non-null constructor argument always throws; only the null case reaches handleResponse.
      if (constructor != null) {
        throw new UnsupportedOperationException(
            "Super calls with default arguments not supported in this target, function: handleResponseAction");
      } else {
        // Bit 16 forces fromLocal to false and bit 32 forces fromRemote to false: mask 48 clears
        // both, while mask 16 keeps the passed fromRemote; fromCache is passed through as given.
        if ((mask & 16) != 0) {
          fromLocal = false;
        }
        if ((mask & 32) != 0) {
          fromRemote = false;
        }

        return handler.handleResponse(key, source, context, fromCache, fromLocal, fromRemote);
      }
    }
  }

  /**
   * @param key     请求的唯一标识
   * @param sData 数据
   * @param context 请求的附加信息
   */
  DataResult<ProvideType> handleResponse(
      Key key,
      SourceType sData,
      Context context,
      boolean fromCache,
      boolean fromLocal,
      boolean fromRemote
  );

  final class ResponseHandlerHolder {

    public static final ResponseHandlerHolder INSTANCE = new ResponseHandlerHolder();
  }
}
