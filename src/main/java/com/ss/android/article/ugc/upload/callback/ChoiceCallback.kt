package com.ss.android.article.ugc.upload.callback

/**
 * The answer to a yes-or-no question put to the writer.
 */
interface ChoiceCallback {
    fun onChoice(positive: Boolean)
}
