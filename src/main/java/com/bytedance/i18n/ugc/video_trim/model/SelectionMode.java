/*
 * Which clip edge a selection moves: the start, the end, or both together.
 */
package com.bytedance.i18n.ugc.video_trim.model;

public enum SelectionMode {
    CLIP_START,
    CLIP_END,
    CLIP_START_END
}
