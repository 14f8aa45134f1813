/*
 * Offers DEFAULT, one shared Event whose name is always the string "launch".
 */
package com.bytedance.i18n.sdk.core.view_preloader.config;

/**
 * 预加载的事件路由; 默认使用launch场景.
 */
public interface PreloadEvents {
    Event DEFAULT = Event.INSTANCE;

    final class Event {
        public static final String LAUNCH = "launch";

        public final String getName() {
            return LAUNCH;
        }

        public static final Event INSTANCE = new Event();
    }
}
