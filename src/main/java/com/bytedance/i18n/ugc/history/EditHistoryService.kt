package com.bytedance.i18n.ugc.history

import android.content.Context
import com.ss.android.utils.networkenhance.valueobj.Resource
import kotlinx.coroutines.Deferred

/**
 * The edit history of a published post: whether it is on, how many edits it keeps, the stored
 * state of each post, and the page that lists the edits.
 */
interface EditHistoryService {
    fun queryArticleState(gid: Long, mid: Long): Deferred<Resource<Int>>

    val enabled: Boolean

    val sizeLimit: Int

    suspend fun getInitialState(gid: Long): Int

    suspend fun setInitialState(gid: Long, state: Int)

    fun openEditHistory(context: Context, gid: Long, mid: Long, articleClass: String)

    /** How many times a post may be edited: as many edits as the history keeps. */
    fun maxEditTimes(): Int = sizeLimit

    /** How many times the post was edited, as its stored state counts them. */
    suspend fun getEditedTimes(gid: Long): Int = getInitialState(gid)

    fun isEnabled(): Boolean = enabled

    /** Asks for the post's state ahead, so that its edit pages find it known. */
    fun record(gid: Long, mid: Long) {
        queryArticleState(gid, mid)
    }
}
