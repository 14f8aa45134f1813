package com.bytedance.i18n.android.jigsaw.card.api

import com.bytedance.common.utility.Logger

/**
 * Logs the steps of fetching a feed's cards, in debug builds, under one tag.
 */
object CardApiLogger {
    private const val TAG = "CardApi"

    @JvmStatic
    fun log(message: String) {
        Logger.d(TAG, message)
    }
}
