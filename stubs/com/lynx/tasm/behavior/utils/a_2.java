// Stand-in for the maker's dynamic UI engine (not rebuilt here): calls a view method that a page asked for.
package com.lynx.tasm.behavior.utils;

import com.lynx.react.bridge.Callback;
import com.lynx.react.bridge.ReadableMap;

public interface a_2<T> {
    void invoke(T component, String method, ReadableMap params, Callback callback);
}
