// Stand-in for the maker's dynamic UI engine (not rebuilt here): a native view type that pages may use, by tag name.
package com.lynx.tasm.behavior;

import com.lynx.tasm.behavior.ui.LynxUI;

public class a_2 {
    private final String name;

    public a_2(String name) {
        this(name, false, false);
    }

    public a_2(String name, boolean flatten, boolean createAsync) {
        this.name = name;
    }

    public String a() { return name; }

    /** Makes the view for a page. */
    public LynxUI a(j context) { return null; }
}
