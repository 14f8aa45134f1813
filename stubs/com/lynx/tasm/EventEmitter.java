// Stand-in for the maker's dynamic UI engine (not rebuilt here): passes a page's events to the observers.
package com.lynx.tasm;

import com.lynx.tasm.a.d;

import java.util.concurrent.CopyOnWriteArrayList;

public class EventEmitter {
    public enum LynxEventType { kLynxEventTypeTouchEvent, kLynxEventTypeCustomEvent, kLynxEventTypeLayoutEvent }

    public interface b {
        void a(LynxEventType type, d event);
    }

    private final CopyOnWriteArrayList<b> observers = new CopyOnWriteArrayList<>();

    public void a(b observer) { observers.addIfAbsent(observer); }

    /** Sends a custom event to the observers. */
    public void a(d event) {
        for (b observer : observers) {
            observer.a(LynxEventType.kLynxEventTypeCustomEvent, event);
        }
    }
}
