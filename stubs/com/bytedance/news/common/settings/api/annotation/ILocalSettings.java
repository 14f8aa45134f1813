// Stand-in for the maker's settings framework: a settings interface kept only on the device.
package com.bytedance.news.common.settings.api.annotation;

public interface ILocalSettings {
}
