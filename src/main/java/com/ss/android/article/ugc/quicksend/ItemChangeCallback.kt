/*
 * Callback run per emission: each non-null entity starts a PublishStatusHandler on the shared
 * thread pool, and the callback answers with the entity's finished flag.
 */
package com.ss.android.article.ugc.quicksend

import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.article.ugc.quicksend.model.PublishEntity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ItemChangeCallback(
    val owner: LiveDataObserverCoroutine
) : (PublishEntity?) -> Boolean {
    override fun invoke(entity: PublishEntity?): Boolean {
        // Null yields false without launching anything.
        if (entity == null) return false
        GlobalScope.launch(ThreadPools.get()) {
            PublishStatusHandler(this@ItemChangeCallback, entity).run()
        }
        // Answered at once, before the launched handler has necessarily run.
        return entity.status.isFinished
    }
}
