// Stand-in for the maker's dynamic UI engine (not rebuilt here): a list of values from a page's script.
package com.lynx.react.bridge;

import java.util.ArrayList;

public interface ReadableArray {
    int size();

    ArrayList<Object> toArrayList();
}
