/*
 * Runs a chat room screen: a polling loop on a coroutine scope repeatedly calls refreshTalks,
 * which either fetches the room's page state from ChatRepository or asks MessageLoader to load
 * messages. MessageLoader reports back through the inner MessageListener, which turns ChatMessage
 * records into ChatListItem views via toTalks, stores them in topTalks and bottomTalks, and posts
 * a TalksUpdate to stateLiveData. Sending goes two ways: addSentMessage shows the user's message
 * locally at once, and trackSend posts it through the repository and dispatches an analytics
 * event. Page-fetch latency is summed on every fetchPage and reported as an average when the
 * ViewModel is cleared. cancelJobs stops the loop, and startPolling rebuilds the scope if it was
 * cancelled.
 */
package com.ss.android.dynamic.chatroom

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.UrlListItem
import com.ss.android.buzz.event.sendEvent
import com.ss.android.comment.CommentContent
import com.ss.android.comment.ContentExtra
import com.ss.android.comment.EmojiHelper
import com.ss.android.dynamic.chatroom.event.SendMessageEvent
import com.ss.android.dynamic.chatroom.event.SendTopicEvent
import com.ss.android.dynamic.chatroom.manager.ChatRoomListener
import com.ss.android.dynamic.chatroom.manager.MessageLoader
import com.ss.android.dynamic.chatroom.model.ChatCardItem
import com.ss.android.dynamic.chatroom.model.ChatImageItem
import com.ss.android.dynamic.chatroom.model.ChatLinkItem
import com.ss.android.dynamic.chatroom.model.ChatListItem
import com.ss.android.dynamic.chatroom.model.ChatListener
import com.ss.android.dynamic.chatroom.model.ChatMessage
import com.ss.android.dynamic.chatroom.model.ChatSender
import com.ss.android.dynamic.chatroom.model.ChatTextItem
import com.ss.android.dynamic.chatroom.model.ChatVideoItem
import com.ss.android.dynamic.chatroom.model.PageResult
import com.ss.android.dynamic.chatroom.model.PageState
import com.ss.android.dynamic.chatroom.model.TalksUpdate
import com.ss.android.dynamic.chatroom.model.TopicTalk
import com.ss.android.football.event.LiveInfoEvent
import com.ss.android.football.model.setting.PollingConfig
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * conversationId starts from the constructor value and changes only through switchConversation;
 * entrance is passed to every repository call and tags the events.
 */
class ChatRoomViewModel(conversationId: String?, val entrance: String) : ViewModel() {
    var conversationId: String? = conversationId
        private set
    /**
     * Each update carries a mode: 0 for a locally added message, -1 when the loader reports an
     * empty room, and otherwise the mode the loader passed to onMessages.
     */
    private val stateLiveData = MutableLiveData<TalksUpdate>()
    private val topTalksLiveData = MutableLiveData<List<ChatListItem>>()
    /**
     * Despite its name, this holds every converted message, not the pinned ones (those go to
     * topTalksLiveData); mode 2 prepends and modes 0 and 1 append.
     */
    private val topTalks = ArrayList<ChatListItem>()
    /**
     * Holds only messages whose sender has userType 1 or 2, kept in the same order rules as
     * topTalks.
     */
    private val bottomTalks = ArrayList<ChatListItem>()
    private val countLiveData = MutableLiveData<Int>()
    private var topicId: String? = null
    private val pageLiveData = MutableLiveData<PageState>()

    /**
     * Delay between polls, in milliseconds; overwritten by PollingConfig in startPolling and by
     * the loader through onTimeoutMillis.
     */
    private var timeoutMillis: Long = 8000
    //用来记录接口返回的具体耗时
    private var totalLatency = 0L
    /**
     * Counts only fetchPage calls with a positive costTime, so onCleared reports totalLatency /
     * sampleCount, e.g. 300 ms and 500 ms give 400.
     */
    private var sampleCount = 0
    private val messageLiveData = MutableLiveData<CommentContent>()
    /**
     * Sender type used for outgoing messages; addSentMessage shows 7 as 2, while trackSend sends
     * it unchanged.
     */
    var messageType = 0

    private val repository = ChatRepository
    private val manager = MessageLoader(conversationId, repository)
    /**
     * A cancelled job cannot host new coroutines, so startPolling replaces both job and scope when
     * it finds this one cancelled.
     */
    private var job = SupervisorJob()
    private var scope = CoroutineScope(job + ThreadPools.dispatcher())
    /**
     * Forces the first refreshTalks call to go straight to loadMore, before any page state is
     * known; switchConversation does not set it again.
     */
    private var needsRefresh = true
    /**
     * Keeps startPolling from starting a second loop; only cancelJobs sets it back to true.
     */
    private var isIdle = true
    var isOnline = false

    companion object {
    }

    /**
     * After the first call it needs a conversationId, and the first poll with no page state only
     * fetches the page and returns. So messages load here only in state 3; states 1 and null
     * re-fetch the page, and any other state does nothing.
     */
    suspend fun refreshTalks() {
        //进入会话后，至少拉取一次数据
        if (needsRefresh) {
            needsRefresh = false
            manager.loadMore()
            return
        }
        val cvId = conversationId ?: return
        // postValue applies the value on the main thread later, so a poll that runs before it
        // lands still reads null and fetches the page again.
        val pageState = pageLiveData.value ?: run {
            val result: PageResult = fetchPage(cvId, entrance)
            result.pageState?.let { pageLiveData.postValue(it) }
            return
        }
        //判断会话状态，看是分页加载还是即时消息更新
        when (pageState.state) {
            1 -> {
                //分页加载，获取最新会话信息
                val result = fetchPage(cvId, entrance)
                result.pageState?.let { pageLiveData.postValue(it) }
            }
            3 -> {
                //即时消息刷新
                manager.loadMore()
            }
            null -> {
                val result = fetchPage(cvId, entrance)
                result.pageState?.let { pageLiveData.postValue(it) }
            }
        }
    }

    /**
     * 先本地插入一条消息
     */
    fun addSentMessage(message: CommentContent) {
        // The item gets message id "1" and a time in seconds, so it can be told apart only by
        // content from server messages.
        val list = arrayListOf<ChatListItem>()
        val account = ClassRegistry.require(AccountService::class.java, 299, 1)
        val userId = account.userId.toString()
        val userName = account.userName
        //存在用户名，用用户名，否则使用显示名
        val avatarName = if (!account.userName.isNullOrEmpty()) account.userName else {
            account.displayName
        }
        val user = ChatSender(
            userId, userName, avatarName, BzImage(arrayListOf(UrlListItem(account.avatarUrl)), null, 0, 0, ""),
            account.description, if (messageType == 7) 2 else messageType
        )
        // A message with a gif key becomes an image item whose shown and original image lists are
        // the same single image built by toImages; all others become text items.
        if (message.extra?.gifKey.isNullOrEmpty()) {
            list.add(ChatTextItem(System.currentTimeMillis() / 1000, "1", conversationId ?: "", message.text, user))
        } else {
            list.add(ChatImageItem(System.currentTimeMillis() / 1000, "1", conversationId ?: "", message.text, toImages(message.extra), toImages(message.extra), null, user))
        }
        // Mode 0 appends to topTalks, and the same list is posted with mode 0 so observers can add
        // it.
        addTalks(0, list)
        stateLiveData.postValue(TalksUpdate(list, 0))
    }

    /**
     * The order matters: the loader gets the new room before the page is fetched and before
     * loadMore runs, so the loaded messages belong to cvId.
     */
    suspend fun switchConversation(cvId: String?) {
        this.conversationId = cvId
        manager.setRoomId(cvId)
        val result = fetchPage(cvId, entrance)
        result.pageState?.let { pageLiveData.postValue(it) }
        manager.loadMore()
    }

    /**
     * Modes other than 0, 1 and 2 leave topTalks unchanged.
     */
    fun addTalks(mode: Int, talks: List<ChatListItem>) {
        //根据加载顺序插入消息
        if (mode == 2) {
            topTalks.addAll(0, talks)
        }
        //其余模式插到末尾
        else if (mode == 1 || mode == 0) {
            topTalks.addAll(talks)
        }
    }

    private fun releaseManager() {
        manager.cancelBuffer()
    }

    /**
     * Gives 2 when the loader reports it has reached its limit for the current online flag,
     * otherwise 1.
     */
    fun resolveLoadMode() = if (manager.isReached(isOnline)) 2 else 1

    /**
     * If cancelJobs ran and startPolling has not rebuilt the scope, the launched coroutine is
     * cancelled before it loads any page.
     */
    fun switchManagerMode() {
        scope.launch {
            if (isOnline) manager.loadPage(2) else manager.loadPage(0)
        }
    }

    /**
     * Stops the polling loop and the loader's buffer, and marks the model idle so startPolling may
     * start a new loop.
     */
    fun cancelJobs() {
        job.cancel()
        releaseManager()
        isIdle = true
    }

    /**
     * logMessage uses setValue, so this must be called on the main thread. The send runs on its
     * own scope, not on job, so cancelJobs does not stop a send already under way.
     */
    fun trackSend(content: CommentContent, topic: String?) {
        logMessage(content)
        topicId = ""
        CoroutineScope(ThreadPools.dispatcher()).launch {
            val cvId = conversationId ?: return@launch
            val isImage = content.extra?.gifKey.isNullOrEmpty().not()
            // Content type 8 marks a gif message and 1 plain text; only gif messages send an image
            // list.
            val contentType = if (isImage) 8 else 1
            val imageList = if (isImage) listOf(content.extra?.gifKey) else null
            val result = repository.sendMessage(content.text, messageType, cvId, contentType, imageList, entrance)
            // Success needs both no error and isSuccess; either failing reports "fail".
            val hasSuccess = result.error == null && result.isSuccess
            val sendResult = if (hasSuccess) "success" else "fail"
            conversationId?.let { conversationId->
                val origin = if (ClassRegistry.require(EmojiHelper::class.java, 635, 1).isEmoji(content.text)) {
                    "emoji"
                } else {
                    ""
                }.let {
                    if (isImage) {
                        it + "gifskey"
                    } else {
                        if (content.extra?.localPath.orEmpty().isNotEmpty()) {
                            it + "local_img"
                        } else {
                            it
                        }
                    }
                }
                // A non-null topic sends a topic event in place of the message event.
                if (topic == null) {
                    AsyncEventDispatcher.dispatch(SendMessageEvent(conversationId, sendResult, origin))
                } else {
                    AsyncEventDispatcher.dispatch(SendTopicEvent(topic, sendResult))
                }
            }
        }
    }

    /**
     * Types other than 1, 2, 4, 5 and 7 are dropped, and each helper also skips a message whose
     * payload field is null, so the result can be shorter than the input. With newLine true, line
     * breaks in text become spaces.
     */
    fun toTalks(result: List<ChatMessage>, newLine: Boolean): List<ChatListItem> {
        val list = arrayListOf<ChatListItem>()
        for (v in result) {
            when (v.type) {
                1 -> addTextTalk(v, list, newLine)
                2 -> addImageTalk(v, list, newLine)
                5 -> addCardTalk(v, list)
                7 -> addLinkTalk(v, list, newLine)
                4 -> addVideoTalk(v, list, newLine)
            }
        }
        return list
    }

    fun getLiveData() = stateLiveData

    fun getTopLiveData() = topTalksLiveData

    fun getMessageLiveData() = messageLiveData

    fun getCountLiveData() = countLiveData

    fun getTalks(): List<ChatListItem> = topTalks

    fun getBottomTalks(): List<ChatListItem> = bottomTalks

    /**
     * The first refresh runs at once and later ones after each delay; timeoutMillis is read on
     * every turn, so a value set by onTimeoutMillis takes effect on the next wait.
     */
    fun startPolling() {
        if (!isIdle) return
        isIdle = false
        // A null polling interval falls back to 8000 ms.
        timeoutMillis = ClassRegistry.require(PollingConfig::class.java, 459, 2).config.pollingInterval ?: 8000
        if (job.isCancelled) {
            job = SupervisorJob()
            scope = CoroutineScope(job + ThreadPools.dispatcher())
        }
        scope.launch {
            refreshTalks()
            while (true) {
                delay(timeoutMillis)
                refreshTalks()
            }
        }
    }

    /**
     * Work is cancelled before reporting, so no fetchPage can change the totals while they are
     * read. The average uses integer division: 1000 ms over 3 samples gives 333.
     */
    override fun onCleared() {
        super.onCleared()
        cancelJobs()
        manager.reportLatency()
        if (totalLatency > 0 && sampleCount > 0) {
            sendEvent(LiveInfoEvent("success", totalLatency / sampleCount, conversationId, "${entrance}_chat"))
            totalLatency = 0
            sampleCount = 0
        }
    }


    private fun logMessage(message: CommentContent) {
        messageLiveData.value = message

    }

    /**
     * A null extra gives an empty list; otherwise one image, with an empty URL when extra.url is
     * null.
     */
    private fun toImages(extra: ContentExtra?): List<BzImage> {
        if (extra == null) {
            return arrayListOf()
        }
        return listOf(
            BzImage(
                arrayListOf(UrlListItem(extra.url ?: "")), null, extra.width, extra.height, "",
                "", null, extra.format, extra.isAnimated
            )
        )
    }

    /**
     * Type 2 entries become topic talks and type 1 entries become a single flattened message view
     * if the type is supported; the posted list replaces the previous one, and null input posts an
     * empty list.
     */
    private fun updateTopTalks(talks: List<ChatListener>?) {
        val list = arrayListOf<ChatListItem>()
        talks?.forEach { top ->
            val view = when (top.type) {
                2 -> {
                    val topic = top.topic
                    topic?.let { TopicTalk(conversationId, it) }
                }
                1 -> {
                    val message = top.message
                    if (message != null && ChatMessage.isSupportedType(message.type)) {
                        toTalks(listOf(message), true).firstOrNull()
                    } else null
                }
                else -> null
            }
            view?.let { list.add(it) }
        }
        topTalksLiveData.postValue(list)
    }

    fun getPageLiveData() = pageLiveData

    /**
     * Unlike addTalks, every mode other than 2 appends here.
     */
    private fun addBottomTalks(mode: Int, talks: List<ChatListItem>) {
        if (mode != 2) {
            bottomTalks.addAll(talks)
        } else {
            bottomTalks.addAll(0, talks)
        }
    }

    /**
     * Card items never get flattened text; a missing createTime falls back to the current time in
     * seconds.
     */
    private fun addCardTalk(v: ChatMessage, list: ArrayList<ChatListItem>) {
        val cardData = v.card
        if (cardData != null) {
            list.add(
                ChatCardItem(
                    v.createTime ?: (System.currentTimeMillis() / 1000),
                    v.messageId ?: "",
                    v.conversationId ?: "", cardData, v.sender
                )
            )
        }
    }

    /**
     * A missing text becomes an empty string, so only a null video drops the message.
     */
    private fun addVideoTalk(v: ChatMessage, list: ArrayList<ChatListItem>, newLine: Boolean) {
        val videoData = v.video
        if (videoData != null) {
            list.add(
                ChatVideoItem(
                    v.createTime ?: (System.currentTimeMillis() / 1000),
                    v.messageId ?: "",
                    v.conversationId ?: "", if (!newLine) v.text ?: "" else (v.text ?: "").replace("\n", " "),
                    videoData,
                    v.sender
                )
            )
        }
    }

    /**
     * When originImages is null, the shown images double as the originals.
     */
    private fun addImageTalk(v: ChatMessage, list: ArrayList<ChatListItem>, newLine: Boolean) {
        val pmImages = v.images
        if (pmImages != null) {
            list.add(
                ChatImageItem(
                    v.createTime ?: (System.currentTimeMillis() / 1000),
                    v.messageId ?: "", v.conversationId ?: "", if (!newLine) v.text ?: "" else
                        (v.text ?: "").replace("\n", " "), pmImages, v.originImages ?: pmImages, v.extraImages,
                    v.sender
                )
            )
        }
    }

    /**
     * A text message with null text is dropped entirely.
     */
    private fun addTextTalk(v: ChatMessage, list: ArrayList<ChatListItem>, newLine: Boolean) {
        val pmText = v.text
        if (pmText != null) {
            list.add(
                ChatTextItem(

                    v.createTime ?: (System.currentTimeMillis() / 1000), v.messageId
                        ?: "", v.conversationId ?: "", if (newLine) pmText.replace(
                        "\n", " "
                    ) else pmText,
                    v.sender
                )
            )
        }
    }

    /**
     * Like video and image items, a null text is kept as an empty string; only a null link drops
     * the message.
     */
    private fun addLinkTalk(v: ChatMessage, list: ArrayList<ChatListItem>, newLine: Boolean) {
        val url = v.link
        if (url != null) {
            list.add(
                ChatLinkItem(
                    v.createTime ?: (System.currentTimeMillis() / 1000),
                    v.messageId ?: "", v.conversationId ?: "", if (!newLine) v.text ?: "" else
                        (v.text ?: "").replace("\n", " "), url, v.sender
                )
            )
        }
    }

    /**
     * Both polling and switchConversation go through here, so every page fetch adds to the latency
     * average.
     */
    suspend fun fetchPage(cvId: String?, entrance: String?): PageResult {
        val result = repository.fetchPage(cvId, entrance)
        if (result.costTime > 0) {
            totalLatency += result.costTime
            sampleCount += 1
        }
        return result
    }

    /**
     * Receives callbacks from MessageLoader, registered in init.
     */
    private inner class MessageListener : ChatRoomListener {
        override fun onEmpty() {
            stateLiveData.postValue(TalksUpdate(emptyList(), -1))
        }

        override fun onReset() {
        }

        override fun onTimeoutMillis(timeoutMillis: Long) {
            this@ChatRoomViewModel.timeoutMillis = timeoutMillis
        }

        override fun onTopTalks(talks: List<ChatListener>?) {
            updateTopTalks(talks)
        }

        /**
         * The full batch goes to topTalks and the observers, while the userType 1 or 2 subset is
         * converted a second time into separate items for bottomTalks.
         */
        override fun onMessages(mode: Int, result: List<ChatMessage>, nextIndex: Int?) {
            val msg = toTalks(result, false)
            addTalks(mode, msg)
            val bottomMsg = result.filter {
                it.sender?.userType == 1 || it.sender?.userType == 2
            }
            addBottomTalks(mode, toTalks(bottomMsg, false))
            stateLiveData.postValue(TalksUpdate(msg, mode))
        }
    }

    /**
     * Runs after the property initializers, so manager already exists, built with the
     * constructor's conversationId.
     */
    init {
        manager.setListener(MessageListener())
    }
}
