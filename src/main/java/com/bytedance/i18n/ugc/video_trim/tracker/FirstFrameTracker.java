/*
 * Measures time to the first frame: markStart records the elapsed-realtime clock, and
 * reportFirstFrame sends the difference as a duration event.
 */
package com.bytedance.i18n.ugc.video_trim.tracker;

import android.os.SystemClock;

import com.bytedance.i18n.ugc.event.tech.CommonDurationEvent;
import com.ss.android.article.ugc.event.EventSendKt;

public final class FirstFrameTracker {

    public static final FirstFrameTracker INSTANCE = new FirstFrameTracker();

    /**
     * A single static value shared by every caller; if markStart never ran, it stays 0 and the
     * reported duration is the time since boot.
     */
    public static long startTime;

    public final void markStart() {
        startTime = SystemClock.elapsedRealtime();
    }

    public final void reportFirstFrame() {
        EventSendKt.send(new CommonDurationEvent(SystemClock.elapsedRealtime() - startTime,
                "edit_component_video_trim_first_frame", null));
    }
}
