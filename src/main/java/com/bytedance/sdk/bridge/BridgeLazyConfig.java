// Stand-in for the maker's JS bridge SDK: the settings the bridge reads on first use.
package com.bytedance.sdk.bridge;

/** The bridge's settings read on first use; the app keeps every default. */
public class BridgeLazyConfig {
    public static class Builder {
        public BridgeLazyConfig build() {
            return new BridgeLazyConfig();
        }
    }
}
