/*
 * No-op EditHistoryService. It reports the feature as disabled with sizeLimit -1, completes
 * queries at once with a Resource built from null, and always returns 0 from getInitialState;
 * writing state and opening the screen do nothing.
 */
package com.bytedance.i18n.ugc.history

import android.content.Context
import com.ss.android.utils.networkenhance.valueobj.Resource
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class EmptyEditHistoryService : EditHistoryService {
    override fun queryArticleState(gid: Long, mid: Long): Deferred<Resource<Int>> {
        return CompletableDeferred(Resource.of(null))
    }

    override val enabled: Boolean = false
    override val sizeLimit: Int = -1

    override suspend fun getInitialState(gid: Long): Int {
        return 0
    }

    override suspend fun setInitialState(gid: Long, state: Int) {}

    override fun openEditHistory(context: Context, gid: Long, mid: Long, articleClass: String) {}
}
