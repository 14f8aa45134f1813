// Stand-in for the maker's settings framework: the minified form of InstanceCreator.
package com.bytedance.news.common.settings.a;

public interface c {
    <T> T a(Class<T> type);
}
