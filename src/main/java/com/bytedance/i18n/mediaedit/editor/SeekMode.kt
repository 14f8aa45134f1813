package com.bytedance.i18n.mediaedit.editor

/**
 * How a seek is made: ON_GOING while the user still drags, LAST_SEEK where the drag ends. mode is
 * the value reported in events.
 */
enum class SeekMode(val mode: Int) {
    ON_GOING(0),
    LAST_SEEK(1)
}
