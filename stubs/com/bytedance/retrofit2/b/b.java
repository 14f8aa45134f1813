// Stand-in for the maker's network stack (its Retrofit form): one header.
package com.bytedance.retrofit2.b;

public class b {
    private final String name;
    private final String value;

    public b(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String a() { return name; }

    public String b() { return value; }

    public String name() { return name; }

    public String value() { return value; }

    public String getName() { return name; }

    public String getValue() { return value; }
}
