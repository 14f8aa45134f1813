// Stand-in for the maker's memory monitor (not rebuilt): its settings.
package com.bytedance.memory.model;

public class MemoryWidgetConfig {
    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        public MemoryWidgetConfig build() { return new MemoryWidgetConfig(); }
    }
}
