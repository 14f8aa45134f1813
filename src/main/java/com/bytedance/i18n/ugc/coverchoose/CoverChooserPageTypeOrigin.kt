package com.bytedance.i18n.ugc.coverchoose

/**
 * Where the cover may be picked from: video frames only, or frames and the album.
 */
enum class CoverChooserPageTypeOrigin {
    VIDEO_FRAME_ONLY,
    VIDEO_FRAME_AND_ALBUM
}
