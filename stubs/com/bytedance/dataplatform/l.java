// Stand-in for the maker's client A/B-test library: turns a JSON setting into an object.
package com.bytedance.dataplatform;

import java.lang.reflect.Type;

public interface l {
    <T> T a(String settingJson, Type type);
}
