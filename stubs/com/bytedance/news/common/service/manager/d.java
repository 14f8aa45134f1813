// Stand-in for the maker's service locator: the minified form of ServiceManager.
package com.bytedance.news.common.service.manager;

public class d {
    public static <T> T a(Class<T> type) {
        return ServiceManager.getService(type);
    }
}
