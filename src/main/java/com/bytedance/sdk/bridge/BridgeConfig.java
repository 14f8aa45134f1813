// Stand-in for the maker's JS bridge SDK: the settings the app gives the bridge at its start.
package com.bytedance.sdk.bridge;

/** The bridge's settings that the app gives at its start (a: debug checks, b: the second flag it sets). */
public class BridgeConfig {
    public final boolean debug;
    public final boolean flagB;

    BridgeConfig(boolean debug, boolean flagB) {
        this.debug = debug;
        this.flagB = flagB;
    }

    public static class Builder {
        private boolean debug;
        private boolean flagB;

        public Builder a(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder b(boolean flagB) {
            this.flagB = flagB;
            return this;
        }

        public BridgeConfig build() {
            return new BridgeConfig(debug, flagB);
        }
    }
}
