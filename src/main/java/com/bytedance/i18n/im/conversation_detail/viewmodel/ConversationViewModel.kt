/*
 * Wraps one conversation's message list, conversation record and observers behind a single
 * listening flag that picks the data source for each call. While listening, messages come from
 * ConversationRepository merged with the store's page, and the observer is registered with the
 * repository; otherwise the store, ConversationManager and the static MessageListModel delete are
 * used. setListener should run before refresh, because repository load results are forwarded only
 * to a listener already set. stopListening switches to the non-listening path once, and release
 * undoes what the constructor and setObserver set up.
 */
package com.bytedance.i18n.im.conversation_detail.viewmodel

import android.net.Uri
import com.bytedance.i18n.im.framework.observer.ConversationListener
import com.bytedance.i18n.im.framework.observer.ConversationObserver
import com.bytedance.i18n.im.model.LinkResp
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.im.core.client.callback.RequestCallback
import com.bytedance.im.core.model.ConversationManager
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.ConversationModel
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.model.MessageListModel
import com.bytedance.im.core.model.ResponseError
import com.bytedance.im.core.model.ConversationRepository
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import java.net.HttpURLConnection
import java.util.Comparator
import kotlinx.coroutines.withContext

/**
 * isImportance becomes the initial value of the listening flag.
 */
class ConversationViewModel constructor(conversationId: String, isImportance: Boolean) {
    public val conversationId: String = conversationId
    private var messageStore: MessageListModel? = null
    private var conversationFetcher: ConversationModel? = null
    private var listener: ConversationListener? = null
    private var observer: ConversationObserver? = null
    /**
     * After construction it only changes in stopListening, from true to false; nothing here turns
     * it back on.
     */
    private var listening = false
    /**
     * Set to true by refresh on the non-listening path; this class never sets it back to false.
     */
    public var needsRefresh = false
    /**
     * Holds the latest merged list returned by getMessages; the listening delete removes entries
     * from it so that snapshot stays in step.
     */
    private var lastMessages: MutableList<Message>? = null
    /**
     * Repository messages in the reverse of the order loadMessages delivered them, null until the
     * first successful load.
     */
    private var cachedMessages: MutableList<Message>? = null

    companion object {
        private const val PREVIEW_API = "/ugc/preview_url"
        private const val FROM_IM = "im"
    }

    init {
        messageStore = MessageListModel(conversationId).apply {
            // Store pages hold 20 messages each.
            setPageSize(20)
        }
        conversationFetcher = ConversationModel(conversationId)
        listening = isImportance
    }

    public fun isListening() = listening

    /**
     * Pause and resume reach the store only when not listening; while listening both calls do
     * nothing.
     */
    public fun pause() {
        if (!listening) {
            messageStore?.onPause()
        }
    }

    public fun resume() {
        if (!listening) {
            messageStore?.onResume()
        }
    }

    /**
     * Loads the repository's messages once per call, drops null entries, reverses them, caches
     * them and hands them to the current listener, or passes the error on.
     */
    private fun registerListener() {
        ConversationRepository.getInstance().loadMessages(conversationId, object : RequestCallback<MutableList<Message>?> {
            override fun onSuccess(result: MutableList<Message>?) {
                cachedMessages = result?.filterNotNull()?.reversed()?.toMutableList()
                listener?.onMessages(cachedMessages)
            }

            override fun onFailure(error: ResponseError?) {
                listener?.onError(error)
            }
        })
    }

    /**
     * Both branches reload the store; listening also reloads repository messages, while the other
     * branch flags needsRefresh instead.
     */
    public fun refresh() {
        if (listening) {
            registerListener()
            messageStore?.load()
        } else {
            needsRefresh = true
            messageStore?.load()
        }
    }

    public fun stopListening() {
        if (!listening) return
        listening = false
        ConversationRepository.getInstance().removeObserver(observer)
        // Runs with listening already false, so refresh takes the store-only branch and sets
        // needsRefresh; a later release will not call removeObserver again.
        refresh()
    }

    public fun getConversation(): Conversation? {
        // The manager's copy is preferred. ConversationRepository is asked only when the manager returns
        // null.
        val conversationFromCache = ConversationManager.getInstance().getConversation(conversationId)
        if (conversationFromCache == null) {
            return ConversationRepository.getInstance().getConversation(conversationId)
        }
        return conversationFromCache
    }

    /**
     * Clears through the repository while listening and through ConversationManager otherwise; no
     * result callback is passed.
     */
    fun clearConversation() {
        if (listening) {
            ConversationRepository.getInstance().clearConversation(conversationId, null)
        } else {
            ConversationManager.getInstance().clearConversation(conversationId)
        }
    }

    fun release() {
        messageStore?.release()
        conversationFetcher?.release()
        // Removal mirrors setObserver, which added to ConversationRepository only while listening.
        if (listening) {
            ConversationRepository.getInstance().removeObserver(observer)
        }
    }

    // Stored and cached messages, deduplicated by uuid, newest first.
    private fun mergeMessages(): MutableList<Message> {
        // Store messages are added first, so on a uuid clash the store copy is kept and the cached
        // one dropped.
        val elements = messageStore?.getMessages() ?: mutableListOf()
        elements.addAll(cachedMessages ?: emptyList())

        // Example: store [A uuid1 t=5] and cached [A' uuid1 t=7, B uuid2 t=3] give [A, B] here and
        // [A(5), B(3)] after sorting, since createdAt decides order, not the source.
        val copyElements = mutableListOf<Message>().apply {
            val addedSet = HashSet<String>()
            elements.forEach { message ->
                if (addedSet.add(message.uuid)) this.add(message)
            }
        }

        // sortedWith is stable, so messages with equal createdAt keep store-then-cache order.
        val sortedMessages = copyElements.sortedWith(MessageTimeReverseComparator())
        return sortedMessages.toMutableList()
    }

    /**
     * Uses the merged list whenever listening or when a repository load left messages; otherwise
     * the store alone, deduplicated by uuid and sorted newest first. Only the merged path updates
     * lastMessages.
     */
    public fun getMessages(): MutableList<Message>? {
        if (listening || !cachedMessages.isNullOrEmpty()) {
            val messages = mergeMessages()
            lastMessages = messages
            return messages

        } else {
            val elements = messageStore?.getMessages()
            elements?.let {
                val addedSet = HashSet<String>()
                val copyElements = mutableListOf<Message>().apply {
                    it.forEach { message ->
                        if (addedSet.add(message.uuid)) {
                            this.add(message)
                        }
                    }
                }
                val sortedMessages = copyElements.sortedWith(MessageTimeComparator())
                return sortedMessages.toMutableList()
            }

        }
        // Reached only when the store is null or returns null on the store-only path.
        return null
    }

    public fun setObserver(observer: ConversationObserver) {
        // The observer is registered with ConversationRepository only while listening, but the fetcher
        // always gets it. It is kept so stopListening and release can remove it.
        if (listening) {
            ConversationRepository.getInstance().addObserver(observer)
        }
        // The fetcher gets the observer in both modes.
        conversationFetcher?.addObserver(observer)
        this.observer = observer
    }

    fun setListener(listener: ConversationListener) {
        // The listener observes the store and is also kept to receive repository load results.
        messageStore?.addObserver(listener)
        this.listener = listener
    }

    /**
     * Sync and fetch both delegate to the fetcher, do nothing if it is null, and do not depend on
     * listening.
     */
    public fun syncConversation(needAll: Boolean, observer: RequestCallback<Conversation?>) {
        conversationFetcher?.syncConversation(needAll, observer)
    }

    public fun fetchConversation(needAll: Boolean, observer: RequestCallback<Conversation?>) {
        conversationFetcher?.fetchConversation(needAll, observer)
    }

    /**
     * Returns null for a null or empty url without any network call.
     */
    suspend fun fetchLinkPreview(url: String?): LinkResp? {
        if (url.isNullOrEmpty()) {
            return null
        } else {
            return withContext(ThreadPools.ioDispatcher()) {
                var linkResp: LinkResp? = null
                try {
                    // target_url carries the caller's url, encoded by Uri.Builder, and
                    // request_from is always im.
                    val previewUrl =
                        Uri.parse(NetworkApiHolder.buildUrl(PREVIEW_API)).buildUpon()
                            .appendQueryParameter("target_url", url)
                            .appendQueryParameter("request_from", FROM_IM)
                            .toString()

                    val respJson = FrameApiClient.getAsString(previewUrl)

                    // The TypeToken keeps the generic argument so Gson builds a LinkResp inside
                    // BaseResp.
                    val type = object : TypeToken<BaseResp<LinkResp>>() {}.type
                    val base = GsonProvider.getDefaultGson().fromJson<BaseResp<LinkResp>>(respJson, type)

                    // A 403 permission status and an unsuccessful response both throw, and the
                    // catch below turns them, along with any network or parse error, into a null
                    // result.
                    if (base.permissionStatus == HttpURLConnection.HTTP_FORBIDDEN) {
                        throw ForbiddenException(base.permissionStatus)
                    }

                    if (!base.isSuccess) {
                        val data = JsonParser()
                        val dataJson = data.parse(respJson)
                        throw ServerRespException(base.errorCode, null, dataJson)
                    }

                    // Only a permitted, successful response reaches this line; its data may still
                    // be null.
                    linkResp = base.data
                } catch (e: Exception) {
                }
                // Returned from the IO context, so the suspended caller resumes with a LinkResp or
                // null.
                linkResp
            }

        }

    }

    /**
     * While listening the repository deletes and, on success, the message is dropped from
     * lastMessages before the caller is told; failures are forwarded unchanged.
     */
    fun deleteMessage(message: Message, deleteMessageCallback: RequestCallback<Message>?) {
        if (listening) {
            ConversationRepository.getInstance().deleteMessage(message, object : RequestCallback<Message> {
                override fun onSuccess(msg: Message) {
                    lastMessages?.remove(msg)
                    deleteMessageCallback?.onSuccess(msg)
                }

                override fun onFailure(errorMsg: ResponseError?) {
                    deleteMessageCallback?.onFailure(errorMsg)
                }
            })
        } else {
            // In this branch the caller's deleteMessageCallback is passed through to the store.
            MessageListModel.deleteMessage(message, deleteMessageCallback ?: EmptyMessageCallback())
        }
    }

    // Orders messages newest first.
    internal class MessageTimeComparator<T : Message> : Comparator<T> {
        override fun compare(o1: T, o2: T) =
            compareValues(o2.createdAt, o1.createdAt)
    }

    // Orders messages newest first.
    internal class MessageTimeReverseComparator<T : Message> : Comparator<T> {
        override fun compare(o1: T, o2: T) =
            compareValues(o2.createdAt, o1.createdAt)
    }

    /**
     * Ignores both outcomes; used when deleteMessage gets no callback on the store path.
     */
    internal class EmptyMessageCallback : RequestCallback<Message> {
        override fun onSuccess(msg: Message?) {
        }

        override fun onFailure(errorMsg: ResponseError?) {
        }
    }

}
