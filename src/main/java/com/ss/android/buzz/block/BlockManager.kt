package com.ss.android.buzz.block

import android.content.Context
import com.ss.android.buzz.block.model.BlockPage
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.network.BaseResp
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Blocks and unblocks users on the server, pages the blocked ones in, and tells the registered
 * listeners of each change.
 */
interface BlockManager {
    suspend fun getBlocks(context: Context, cursor: Long, count: Int): BlockPage?

    /** Whether the unblock worked, with the server's message; null when the request failed. */
    suspend fun unblockUser(context: Context, userId: Long, showToast: Boolean): Pair<Boolean, String?>?

    /** Blocks the user when [block] is true, else unblocks; null when the request failed. */
    suspend fun setBlocked(context: Context, userId: Long, block: Boolean): BaseResp<Any>?

    /** Unblocks the user in the background and runs [onSuccess] on the main thread once it worked. */
    fun unblockUser(context: Context, helper: EventParamHelper, userId: Long, userName: String, onSuccess: () -> Unit)

    fun unblock(context: Context, helper: EventParamHelper, userId: Long, userName: String, onSuccess: () -> Unit) =
        unblockUser(context, helper, userId, userName, onSuccess)

    /** The block requests themselves, which some checks let through untouched. */
    fun isBlockUrl(url: String): Boolean

    companion object {
        private val listeners = CopyOnWriteArrayList<BlockListener>()

        @JvmStatic
        fun register(listener: BlockListener) {
            listeners.addIfAbsent(listener)
        }

        @JvmStatic
        fun unregister(listener: BlockListener) {
            listeners.remove(listener)
        }

        @JvmStatic
        fun notifyBlockChanged(userId: Long) {
            listeners.forEach { it.onBlockChanged(userId) }
        }
    }
}
