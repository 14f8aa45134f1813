/*
 * Keeps bare string keys without values, supporting save, lookup and removal.
 */
package com.ss.android.article.ugc.store;

public interface KeyValueStore {
    void save(String key);

    boolean contains(String key);

    void remove(String key);
}
