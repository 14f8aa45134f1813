// Stand-in for the maker's network stack: the executor that network work runs on.
package com.bytedance.frameworks.baselib.network.dispatcher;

import java.util.concurrent.Executor;

public class DispatcherConfig {
    public final Executor executor;

    private DispatcherConfig(Executor executor) {
        this.executor = executor;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private Executor executor;

        public Builder setExecutor(Executor value) {
            executor = value;
            return this;
        }

        public DispatcherConfig build() {
            return new DispatcherConfig(executor);
        }
    }
}
