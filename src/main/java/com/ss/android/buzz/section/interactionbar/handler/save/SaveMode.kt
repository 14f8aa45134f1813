package com.ss.android.buzz.section.interactionbar.handler.save

/**
 * Whether a tap on save only saves the post, or saves it and downloads its media too.
 */
enum class SaveMode {
    ONLY_SAVE,
    SAVE_AND_DOWNLOAD
}
