// Stand-in for the maker's client A/B-test library: the value last exposed for a key.
package com.bytedance.dataplatform;

public interface k {
    String a(String key);
}
