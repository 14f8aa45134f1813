/*
 * Builds a log message for when the live data entity differs from the stored row, printing null if
 * no row exists.
 */
package com.ss.android.article.ugc.quicksend

import com.ss.android.article.ugc.quicksend.model.PublishEntity

internal class RoomSourceMismatchMessage(private val entity: PublishEntity, private val roomBean: PublishEntity?): () -> String {
    override fun invoke(): String {
        return "liveData not equal with room source${roomBean ?: "null"} $entity"
    }
}
