package com.ss.android.vesdklite.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners that one thread adds and removes while another walks them: a walk sees the list as it
 * stood when the walk began.
 */
public class ListenerList<T> {
    private final CopyOnWriteArrayList<T> listeners = new CopyOnWriteArrayList<>();

    public List<T> getListeners() {
        return listeners;
    }

    public boolean add(T listener) {
        return listener != null && listeners.addIfAbsent(listener);
    }

    public boolean remove(T listener) {
        return listeners.remove(listener);
    }
}
