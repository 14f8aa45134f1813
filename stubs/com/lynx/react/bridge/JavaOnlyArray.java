// Stand-in for the maker's dynamic UI engine (not rebuilt here): a list of values built on the Java side.
package com.lynx.react.bridge;

import java.util.ArrayList;

public class JavaOnlyArray extends ArrayList<Object> implements ReadableArray {
    @Override public ArrayList<Object> toArrayList() { return new ArrayList<>(this); }

    public void pushString(String value) { add(value); }

    public void pushInt(int value) { add(value); }

    public void pushDouble(double value) { add(value); }

    public void pushBoolean(boolean value) { add(value); }

    public void pushMap(ReadableMap value) { add(value); }

    public void pushArray(ReadableArray value) { add(value); }
}
