package com.ss.android.buzz.section.interactionbar.model

/**
 * How an interaction bar action ended.
 */
enum class ActionStatus {
    SUCCESS,
    FAIL
}
