// Stand-in for the maker's impression library: the time one area was on screen.
package com.bytedance.article.common.impression;

import android.os.SystemClock;

public class Impression {
    private final boolean recordDuration;
    private long startedAt = -1;
    private long duration;

    Impression(boolean recordDuration) {
        this.recordDuration = recordDuration;
    }

    public static class Builder {
        private boolean recordDuration;

        public Builder setRecordDuration(boolean value) { recordDuration = value; return this; }

        public Impression build() { return new Impression(recordDuration); }
    }

    public synchronized void startImpression() {
        if (startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void endImpression() {
        if (startedAt >= 0) {
            if (recordDuration) {
                duration += SystemClock.elapsedRealtime() - startedAt;
            }
            startedAt = -1;
        }
    }

    /** The time on screen so far, in milliseconds. */
    public synchronized long getImpressionDuration() {
        return duration + (startedAt >= 0 && recordDuration ? SystemClock.elapsedRealtime() - startedAt : 0);
    }

    public synchronized void resetImpression() {
        duration = 0;
        startedAt = startedAt >= 0 ? SystemClock.elapsedRealtime() : -1;
    }
}
