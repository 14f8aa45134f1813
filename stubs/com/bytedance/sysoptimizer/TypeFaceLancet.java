// Stand-in for the maker's system optimizer: the shared typefaces, by file path.
package com.bytedance.sysoptimizer;

import android.graphics.Typeface;

import java.util.concurrent.ConcurrentHashMap;

public class TypeFaceLancet {
    public static final ConcurrentHashMap<String, Typeface> cache = new ConcurrentHashMap<>();
}
