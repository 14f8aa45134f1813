package com.ss.android.application.article.share.refactor.strategy

/**
 * A ready share: execute builds what is shared and hands it to the share SDK, or tells the
 * listeners why it can't.
 */
interface IShareStrategy {
    suspend fun execute()

    enum class Type {
        FAIL, CANCEL
    }
}
