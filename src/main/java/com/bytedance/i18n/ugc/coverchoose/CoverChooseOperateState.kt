package com.bytedance.i18n.ugc.coverchoose

/**
 * Where the user is in dragging the cover picker: still sliding, or released.
 */
enum class CoverChooseOperateState {
    SLIDE_ON_GOING,
    SLIDE_END
}
