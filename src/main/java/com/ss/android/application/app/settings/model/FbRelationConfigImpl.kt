package com.ss.android.application.app.settings.model

/**
 * The value of the native push style config while the server has sent none.
 */
class FbRelationConfigImpl {
    fun get(): FeedShowTaskDelayConfigImpl = FeedShowTaskDelayConfigImpl()
}
