package com.ss.android.buzz.section.interactionbar.model

/**
 * What came of a tap on save: the video save was asked for, the post was saved, or the user acted
 * on the save panel.
 */
enum class SaveResultAction {
    VIDEO_SAVE_CLICK,
    SET_SAVED,
    USER_ACTION
}
