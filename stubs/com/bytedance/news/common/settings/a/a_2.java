// Stand-in for the maker's settings framework: the minified form of SettingsContextHolder.
package com.bytedance.news.common.settings.a;

import android.content.Context;

import com.bytedance.news.common.settings.internal.SettingsContextHolder;

public class a_2 {
    public static Context b() {
        return SettingsContextHolder.getContext();
    }
}
