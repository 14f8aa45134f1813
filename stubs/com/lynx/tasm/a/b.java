// Stand-in for the maker's dynamic UI engine (not rebuilt here): a custom event of a native view.
package com.lynx.tasm.a;

public class b extends d {
    public b(int sign, String name) {
        super(sign, name);
    }
}
