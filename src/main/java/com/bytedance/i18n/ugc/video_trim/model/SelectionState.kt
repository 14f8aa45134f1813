/*
 * Bundles a selection mode, a clip event action and a timestamp, immutably.
 */
package com.bytedance.i18n.ugc.video_trim.model

class SelectionState(val mode: SelectionMode, val eventAction: ClipEventAction, val timestamp: Long)
