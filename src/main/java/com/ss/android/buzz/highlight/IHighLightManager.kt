package com.ss.android.buzz.highlight

import com.ss.android.buzz.HighLight

/**
 * Keeps the high lights (new-item marks) that the server sends and tells whether each one is
 * still to be shown, by the clicks it has had.
 */
interface IHighLightManager {
    fun clearCache()

    suspend fun handleHighLight(highLight: HighLight)

    suspend fun recordClick(highLightId: String)

    suspend fun consumeHighLight(highLightId: String): Boolean
}
