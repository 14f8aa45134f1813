/*
 * Immutable pair of clip start and end values; the constructor checks neither their order nor
 * their sign.
 */
package com.bytedance.i18n.ugc.video_trim.model;

public final class ClipRange {
    public final long start;

    public final long end;

    public final long getStart() {
        return start;
    }

    public final long getEnd() {
        return end;
    }

    public ClipRange(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
