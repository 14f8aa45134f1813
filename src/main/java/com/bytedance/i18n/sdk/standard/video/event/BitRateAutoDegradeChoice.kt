package com.bytedance.i18n.sdk.standard.video.event

/**
 * What the player chose when a video stalled: nothing yet, not to drop to a lower bit rate (the
 * video was not eligible), or to drop at once. [value] is the code that the stall events report.
 */
enum class BitRateAutoDegradeChoice(val value: Int) {
    DEFAULT(0),
    INELIGIBLE(1),
    IMMEDIATELY(2)
}
