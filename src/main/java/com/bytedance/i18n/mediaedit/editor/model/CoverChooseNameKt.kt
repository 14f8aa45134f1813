package com.bytedance.i18n.mediaedit.editor.model

/**
 * Maps type 0, 1 and 2 to a name. Any other value gives null.
 */
val CoverInfo.coverChooseName
get() = when(type){
    0 -> "automatic"
    1 -> "from_video_frame"
    2 -> "from_album"
    else -> null
}
