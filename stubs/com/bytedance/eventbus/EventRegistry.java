// Stand-in for the maker's event bus: one LiveData channel per event key.
package com.bytedance.eventbus;

import androidx.lifecycle.MutableLiveData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EventRegistry {
    private final Map<Object, MutableLiveData<Object>> channels = new ConcurrentHashMap<>();

    public MutableLiveData<Object> channel(Object key) {
        MutableLiveData<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new MutableLiveData<>();
            MutableLiveData<Object> previous = ((ConcurrentHashMap<Object, MutableLiveData<Object>>) channels).putIfAbsent(key, channel);
            if (previous != null) {
                channel = previous;
            }
        }
        return channel;
    }
}
