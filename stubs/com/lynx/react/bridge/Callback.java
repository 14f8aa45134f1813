// Stand-in for the maker's dynamic UI engine (not rebuilt here): a callback from the engine to a page's script.
package com.lynx.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
