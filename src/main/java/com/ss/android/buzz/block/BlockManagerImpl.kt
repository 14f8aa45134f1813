/*
 * Implements BlockManager against the API server's block paths. The list is a GET with cursor and
 * count; block and unblock are JSON POSTs carrying the user id. Each request runs on the IO
 * dispatcher, its reply is parsed with Gson into a BaseResp, and any exception turns into null.
 * Both unblockUser overloads go through setBlocked, so a successful unblock by either route
 * notifies the listeners held in BlockManager's companion. The context arguments are not read.
 */
package com.ss.android.buzz.block

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.block.model.BlockPage
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** [BlockManager] over the API server's block paths. */
@ServiceBinding(BlockManager::class)
class BlockManagerImpl : BlockManager {
    override suspend fun getBlocks(context: Context, cursor: Long, count: Int): BlockPage? =
        withContext(ThreadPools.ioDispatcher()) {
            try {
                // For example, cursor 0 and count 20 append "?cursor=0&count=20" to the built list
                // URL.
                val url = NetworkApiHolder.buildUrl("$BLOCK_PATH/list") + "?cursor=$cursor&count=$count"
                val resp: BaseResp<BlockPage> = GsonProvider.getDefaultGson()
                    .fromJson(FrameApiClient.getAsString(url), object : TypeToken<BaseResp<BlockPage>>() {}.type)
                // A reply the server marks unsuccessful also gives null, so callers cannot tell it
                // apart from a failed request.
                if (resp.isSuccess) resp.data else null
            } catch (e: Exception) {
                null
            }
        }

    override suspend fun setBlocked(context: Context, userId: Long, block: Boolean): BaseResp<Any>? =
        withContext(ThreadPools.ioDispatcher()) {
            try {
                // The block flag picks the path: true goes to ".../block", false to ".../unblock".
                val url = NetworkApiHolder.buildUrl(if (block) "$BLOCK_PATH/block" else "$BLOCK_PATH/unblock")
                val body = GsonProvider.getDefaultGson().toJson(mapOf("user_id" to userId))
                val resp: BaseResp<Any> = GsonProvider.getDefaultGson()
                    .fromJson(FrameApiClient.postJsonString(url, body = body), object : TypeToken<BaseResp<Any>>() {}.type)
                // Listeners hear only of changes the server confirmed. They are called on the IO
                // thread, inside this withContext block.
                if (resp.isSuccess) {
                    BlockManager.notifyBlockChanged(userId)
                }
                // Unsuccessful replies are still returned, so callers can read the server's
                // message.
                resp
            } catch (e: Exception) {
                null
            }
        }

    /**
     * showToast is not read. A failed request stays null; otherwise the result pairs the success
     * flag with the message.
     */
    override suspend fun unblockUser(context: Context, userId: Long, showToast: Boolean): Pair<Boolean, String?>? =
        setBlocked(context, userId, false)?.let { Pair(it.isSuccess, it.message) }

    override fun unblockUser(context: Context, helper: EventParamHelper, userId: Long, userName: String, onSuccess: () -> Unit) {
        // Each call starts a new main-thread scope that is not tied to any lifecycle. onSuccess
        // runs on the main thread because setBlocked switches back after its IO work. The helper
        // and userName are not read.
        CoroutineScope(ThreadPools.mainDispatcher()).launch {
            if (setBlocked(context, userId, false)?.isSuccess == true) {
                onSuccess()
            }
        }
    }

    /**
     * This is a substring match, so any URL containing the path, such as the list URL, counts.
     */
    override fun isBlockUrl(url: String): Boolean = url.contains(BLOCK_PATH)

    private companion object {
        // This is the common prefix of the list, block and unblock URLs.
        const val BLOCK_PATH = "/api/2/user/block"
    }
}
