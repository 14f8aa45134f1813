/*
 * Holds a clip event action with a Long timestamp, immutably.
 */
package com.bytedance.i18n.ugc.video_trim.model

class ClipEventRecord(val eventAction: ClipEventAction, val timestamp: Long)
