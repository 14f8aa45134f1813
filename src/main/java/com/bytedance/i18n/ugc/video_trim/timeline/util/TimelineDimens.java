/*
 * Unit helpers for timeline drawing: a dp-to-pixel conversion truncated to int, and a widening
 * int-to-float conversion.
 */
package com.bytedance.i18n.ugc.video_trim.timeline.util;

import com.ss.android.uilib.utils.ViewUtils;

public final class TimelineDimens {
    public static final int dpToPx(int dp) {
        return (int) ViewUtils.dpToPx(dp);
    }

    public static final float intToFloat(int value) {
        return value;
    }
}
