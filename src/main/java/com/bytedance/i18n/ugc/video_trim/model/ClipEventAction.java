/*
 * Phases of a clip gesture: it begins, continues, then finishes.
 */
package com.bytedance.i18n.ugc.video_trim.model;

public enum ClipEventAction {
    BEGIN,
    ON_GOING,
    FINISH
}
