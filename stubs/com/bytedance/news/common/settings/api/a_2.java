// Stand-in for the maker's settings framework: the app's context objects handed to the settings config.
package com.bytedance.news.common.settings.api;

public interface a_2 {
}
