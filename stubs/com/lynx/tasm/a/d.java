// Stand-in for the maker's dynamic UI engine (not rebuilt here): an event sent from a native view to its page.
package com.lynx.tasm.a;

public class d {
    private final int sign;
    private final String name;

    public d(int sign, String name) {
        this.sign = sign;
        this.name = name;
    }

    public int c() { return sign; }

    /** The event's name. */
    public String d() { return name; }
}
