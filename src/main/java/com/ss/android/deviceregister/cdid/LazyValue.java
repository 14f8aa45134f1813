/*
 * Computes a value on the first get and caches it, using double-checked locking on a volatile
 * field so that concurrent callers create it once.
 */
package com.ss.android.deviceregister.cdid;

public abstract class LazyValue<T> {

  public volatile T value;

  public final T get(Object... context) {
    // Null results are never cached, so create runs again on later calls.
    if (value == null) {
      synchronized (this) {
        if (value == null) {
          value = create(context);
        }
      }
    }
    return value;
  }

  public abstract T create(Object... context);
}
