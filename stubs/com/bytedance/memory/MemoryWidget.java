// Stand-in for the maker's memory monitor (not rebuilt): the widget added to the performance monitor.
package com.bytedance.memory;

import com.bytedance.memory.model.MemoryWidgetConfig;

public class MemoryWidget {
    public MemoryWidget(MemoryWidgetConfig config, Object listener) {}
}
