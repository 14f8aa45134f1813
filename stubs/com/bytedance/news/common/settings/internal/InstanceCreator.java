// Stand-in for the maker's settings framework: makes the default-value classes that a generated settings class names.
package com.bytedance.news.common.settings.internal;

public interface InstanceCreator {
    <T> T create(Class<T> type);
}
