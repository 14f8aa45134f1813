package com.bytedance.i18n.business.framework.services.api.time;

/** The server's clock, as the offset from the device's clock that the server's responses give. */
public interface TimeIntervalChecker {
    long getServerTime();

    /** The current time by the server's clock. */
    default long currentTime() {
        return getServerTime();
    }

    void setServerOffset(long offsetMillis);

    /** Takes a server time in seconds, as the responses carry it. */
    void updateServerTime(String serverTime);

    boolean isSameDay(long firstMillis, long secondMillis);

    /** How far the server's clock runs ahead of the device's, in ms. */
    default long getInterval() {
        return getServerTime() - System.currentTimeMillis();
    }

    /** Whether both times fall on the same day, the window that the callers count in. */
    default boolean isWithinInterval(long firstMillis, long secondMillis) {
        return isSameDay(firstMillis, secondMillis);
    }

    default boolean isWithin(long firstMillis, long secondMillis) {
        return isSameDay(firstMillis, secondMillis);
    }

    default boolean isIntervalElapsed(long firstMillis, long secondMillis) {
        return isSameDay(firstMillis, secondMillis);
    }
}
