/*
 * Passes the given LiveData of publish entities to observeUntil, with an ItemChangeCallback that
 * reaches the manager through this object.
 */
package com.ss.android.article.ugc.quicksend

import androidx.lifecycle.LiveData
import com.ss.android.article.ugc.quicksend.model.PublishEntity
import com.ss.android.utils.livedata.observeUntil

class LiveDataObserverCoroutine(
    val manager: QuickSendTaskManager,
    private val data: LiveData<PublishEntity?>
) {
    suspend fun run() {
        data.observeUntil(ItemChangeCallback(this))
    }
}
