// Stand-in for the maker's dynamic UI engine (not rebuilt here): loads the engine's native libraries.
package com.lynx.tasm;

public interface e_2 {
    void a(String libraryName);
}
