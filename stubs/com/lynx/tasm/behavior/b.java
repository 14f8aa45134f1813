// Stand-in for the maker's dynamic UI engine (not rebuilt here): supplies the native view types.
package com.lynx.tasm.behavior;

import java.util.List;

public interface b {
    List<a_2> create();
}
