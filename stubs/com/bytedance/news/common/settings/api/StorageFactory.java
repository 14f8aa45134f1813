// Stand-in for the maker's settings framework: opens the store that one settings interface keeps its values in.
package com.bytedance.news.common.settings.api;

public interface StorageFactory {
    i a(String name);
}
