package com.bytedance.i18n.ugc.event.tech

/**
 * A timed step of preparing media for the storage upload; alias is the action_type the step event
 * reports.
 */
enum class TosActionType(val alias: String) {
    USE_LAST_TOS_KEY("use_last_tos_key"),
    RESIZE_IMAGES("resize_images"),
    VIDEO_FRAME_CAPTURE("video_frame_capture"),
    ZIP_FRAMES("zip_frames")
}
