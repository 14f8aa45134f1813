// Stand-in for the maker's event bus: a bus of LiveData channels.
package com.bytedance.eventbus;

public class LiveEventBus extends EventRegistry {
}
