// Stand-in for the maker's client A/B-test library: told when an experiment's value is read (its exposure).
package com.bytedance.dataplatform;

public interface j {
    void a(String key);
}
