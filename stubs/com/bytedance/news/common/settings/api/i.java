// Stand-in for the maker's settings framework: the minified form of SettingsStorage.
package com.bytedance.news.common.settings.api;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public interface i {
    void a(String key, boolean value);

    void a(String key, int value);

    void a(String key, long value);

    void a(String key, float value);

    void a(String key, String value);

    void a(String key, Set<String> value);

    /** Stores the strings as a set. */
    default void a(String key, List<String> value) {
        a(key, value == null ? null : (Set<String>) new HashSet<>(value));
    }

    /** Removes the key. */
    void d(String key);

    boolean b(String key);

    int c(String key);

    long e(String key);

    float f(String key);

    Set<String> g(String key);

    String h(String key);

    /** Writes pending changes. */
    void a();

    /** Whether the key is stored. */
    boolean a(String key);
}
