package com.ss.android.buzz.model

/**
 * A corrected query the user took ("did you mean"), with when it was taken.
 */
data class CorrectItem(
    val text: String,
    val createTime: Long
) {
    val keyword: String
        get() = text
}
