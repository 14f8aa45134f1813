// Stand-in for the maker's client A/B-test library: reads a default value from the app's settings.
package com.bytedance.dataplatform;

import java.lang.reflect.Type;

public interface m {
    <T> T a(String defaultValueSettingKey, Type type, T defaultValue);
}
