/*
 * Keeps a match detail screen's state. A coroutine loop repeatedly asks LiveMessagePoller for the
 * latest data, and the poller reports back through two listeners set up in init. Match data comes
 * through MatchLiveCallback, which posts it to matchData and, the first time a live id appears,
 * hands that id to the poller and the MessageLoader. Chat messages come through the
 * ChatRoomListener, become FeedItem rows, and are merged into items by applyUpdate; each change
 * publishes a fresh copy through itemsLiveData. startPolling starts the loop, and stop or
 * onCleared cancels it.
 */
package com.ss.android.football.matchdetail

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.collection.CollectionUtils
import com.ss.android.dynamic.chatroom.manager.ChatRoomListener
import com.ss.android.dynamic.chatroom.model.ChatListener
import com.ss.android.dynamic.chatroom.model.ChatMessage
import com.ss.android.football.config.FootballLiveFlags
import com.ss.android.football.matchdetail.feed.ChatCardItem
import com.ss.android.football.matchdetail.feed.EmptyItem
import com.ss.android.football.matchdetail.feed.FeedItem
import com.ss.android.football.matchdetail.feed.ImagePostItem
import com.ss.android.football.matchdetail.feed.LinkItem
import com.ss.android.football.matchdetail.feed.MultiImageItem
import com.ss.android.football.matchdetail.feed.PlaceholderItem
import com.ss.android.football.matchdetail.feed.ProgressItem
import com.ss.android.football.matchdetail.feed.TalkItem
import com.ss.android.football.matchdetail.feed.TextItem
import com.ss.android.football.matchdetail.feed.VideoItem
import com.ss.android.football.matchdetail.liveroom.manager.LiveMessagePoller
import com.ss.android.football.matchdetail.liveroom.manager.LiveRoomListener
import com.ss.android.football.model.FootballMatchDetailModel
import com.ss.android.football.model.setting.IFootballSettings
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * 比赛详情页：比赛数据与直播消息流的轮询和列表维护
 */
class MatchDetailViewModel(
    val matchId: String,
    val liveId: String,
    val listener: MessageLoader?
) : ViewModel() {

    /**
     * Called with the live id once, when match data first supplies one the poller didn't have, and
     * awaited before the next fetch.
     */
    interface MessageLoader {
        suspend fun loadMessages(liveId: String)
    }

    val matchData: MutableLiveData<FootballMatchDetailModel> = MutableLiveData()

    /**
     * Inverted flag: true means no loop is running, so startPolling may begin one; startPolling
     * sets it false and stop sets it back to true.
     */
    private var started = true
    /**
     * Despite the name this is the parent Job; cancelling it cancels every coroutine launched
     * through job.
     */
    private var scope: CompletableJob = Job()
    /**
     * Scope on ThreadPools.main() built on the Job above; startPolling replaces both together once
     * the Job is cancelled.
     */
    private var job: CoroutineScope = CoroutineScope(scope + ThreadPools.main())
    /**
     * Makes the first awaitLiveState call fetch unconditionally, before any match status is known.
     */
    private var firstLoad = true
    /**
     * Delay between polls; startPolling resets it from settings, and onTimeoutMillis can overwrite
     * it, taking effect at the next delay.
     */
    private var pollIntervalMs = 8000L
    private val liveRoomManager = LiveMessagePoller(matchId, liveId)
    /**
     * Working list of feed rows; only copies are published, so observers never hold this instance.
     */
    private val items: ArrayList<FeedItem> = ArrayList()
    /**
     * Status from the last mode-0 update, used by the next mode-0 update as the count of leading
     * rows to replace.
     */
    private var refreshMode = 0
    val itemsLiveData: MutableLiveData<ArrayList<FeedItem>> = MutableLiveData()

    override fun onCleared() {
        super.onCleared()
        stop()
        liveRoomManager.reportStats()
    }

    init {
        liveRoomManager.setChatListener(object : ChatRoomListener {
            override fun onEmpty() {
                // Any earlier loading or empty row is dropped first, so these two callbacks never
                // stack such rows.
                removePlaceholders()
                items.add(EmptyItem())
                updatePlaceholder()
            }

            override fun onLoading() {
                removePlaceholders()
                items.add(ProgressItem(3))
                updatePlaceholder()
            }

            override fun onTopTalks(listeners: List<ChatListener>?) {
                // do nothing
            }

            // The value is used as the poll delay in milliseconds.
            override fun onTimeoutMillis(timestamp: Long) {
                pollIntervalMs = timestamp
            }

            // Maps each message to at most one row by type; messages lacking the payload their
            // type needs, and types other than 1, 2, 3, 4, 5 and 7, are dropped, and missing ids
            // or live ids become empty strings.
            override fun onMessages(mode: Int, msgs: List<ChatMessage>, status: Int?) {
                val newItems = ArrayList<FeedItem>()
                msgs.forEach {
                    when (it.type) {
                        1 -> {
                            it.text?.let { text ->
                                newItems.add(
                                    TextItem(
                                        it.id ?: "",
                                        it.liveId ?: "",
                                        it.timestamp,
                                        text,
                                        it.extra
                                    )
                                )
                            }
                        }

                        2 -> {
                            // originImages falls back to images, so the original list passed on is
                            // never null.
                            it.images?.let { img ->
                                newItems.add(
                                    ImagePostItem(
                                        it.id ?: "",
                                        it.liveId ?: "",
                                        it.timestamp,
                                        it.text ?: "",
                                        img,
                                        it.originImages ?: img,
                                        it.thumbnails,
                                        it.extra
                                    )
                                )
                            }
                        }

                        3 -> {
                            // let runs even when the text is null; the emptiness check is what
                            // filters, and TalkItem gets the whole message.
                            it.talkInfo?.text.let { talk ->
                                if (talk.isNullOrEmpty().not()) {
                                    newItems.add(TalkItem(it))
                                }
                            }
                        }

                        4 -> {
                            it.video?.let { video ->
                                newItems.add(
                                    VideoItem(
                                        it.id ?: "",
                                        it.liveId ?: "",
                                        it.timestamp,
                                        it.text ?: "",
                                        video,
                                        it.extra
                                    )
                                )
                            }
                        }

                        5 -> {
                            it.card?.let { card ->
                                newItems.add(
                                    ChatCardItem(
                                        it.id ?: "",
                                        it.liveId ?: "",
                                        it.timestamp,
                                        card,
                                        it.extra
                                    )
                                )
                            }
                        }

                        7 -> run {
                            it.link?.let { link ->
                                newItems.add(
                                    LinkItem(
                                        it.id ?: "",
                                        it.liveId ?: "",
                                        it.timestamp,
                                        it.text ?: "",
                                        link,
                                        it.extra
                                    )
                                )
                            }
                        }
                    }
                }

                // An empty batch still goes to applyUpdate, which in mode 0 only republishes the
                // list.
                applyUpdate(newItems, mode, status)
            }
        })
        liveRoomManager.setMessageConsumer(MatchLiveCallback(liveRoomManager, this))
    }

    class MatchLiveCallback(
        private val liveRoomManager: LiveMessagePoller,
        private val viewModel: MatchDetailViewModel
    ) : LiveRoomListener {
        /**
         * When the poller has no live id yet and the data carries one, the id is stored, the
         * loader is awaited and a fresh fetch runs before matchData is set; otherwise the data is
         * only posted. Setting value directly requires the main thread, as LiveData demands.
         */
        override suspend fun onMessage(data: FootballMatchDetailModel) {
            if (!TextUtils.isEmpty(liveRoomManager.getLiveId())) {
                viewModel.matchData.value = data
                return
            }
            val liveId = data.liveId ?: run {
                viewModel.matchData.value = data
                return
            }
            val liveIdStr = liveId.toString()
            liveRoomManager.setLiveId(liveIdStr)
            viewModel.listener?.loadMessages(liveIdStr)
            liveRoomManager.fetchLatest()
            viewModel.matchData.value = data
        }
    }

    /**
     * After cancelling, refresh and reconnect launches on this scope are cancelled at once until
     * startPolling rebuilds it.
     */
    fun stop() {
        scope.cancel()
        started = true
    }

    fun refresh() {
        job.launch { awaitLiveState() }
    }

    fun reconnect() {
        job.launch { liveRoomManager.fetchHistory(1) }
    }

    fun startPolling() {
        // Returns while a loop is running, so repeated calls don't start a second one.
        if (!started) return
        started = false
        // Falls back to 8000 ms when the setting has no timeout.
        pollIntervalMs =
            SettingsManager.getSettings(IFootballSettings::class).footballConfig.timeoutMs ?: 8000L
        if (scope.isCancelled) {
            scope = Job()
            job = CoroutineScope(scope + ThreadPools.main())
        }
        // Checks once right away, then again after each delay; only cancelling the Job ends the
        // loop.
        job.launch {
            awaitLiveState()
            while (true) {
                delay(pollIntervalMs)
                awaitLiveState()
            }
        }
    }

    /**
     * The first call and any call without a known status code always fetch; with status code 7 the
     * fetch is skipped unless FootballLiveFlags is enabled; every other code fetches.
     */
    suspend fun awaitLiveState() {
        if (firstLoad) {
            firstLoad = false
            liveRoomManager.fetchLatest()
            return
        }
        val statusCode = matchData.value?.progress?.status?.code ?: run {
            liveRoomManager.fetchLatest()
            return
        }
        when {
            statusCode == 7 && FootballLiveFlags.isEnabled().not() -> {
                // do nothing
            }

            else -> {
                liveRoomManager.fetchLatest()
            }
        }
    }

    /**
     * With no rows it shows a single placeholder whose text depends on whether the status code is
     * 0, a missing status counting as non-zero.
     */
    private fun updatePlaceholder() {
        val newItems = ArrayList<FeedItem>()
        val data = matchData.value
        if (items.isNotEmpty()) {
            newItems.addAll(items)
        } else when (data?.progress?.status?.code) {
            0 -> newItems.add(PlaceholderItem(R.string.bb5))
            else -> newItems.add(PlaceholderItem(R.string.bb7))
        }
        itemsLiveData.value = newItems
    }

    private fun removePlaceholders() {
        // Also removes the trailing ProgressItem that applyUpdate appends, so each update ends
        // with exactly one fresh one.
        items.removeAll { it is ProgressItem || it is EmptyItem }
    }

    fun insertAfter(list: ArrayList<MultiImageItem>, item: FeedItem) {
        // If item isn't in the list, indexOf gives -1 and the rows go to the front.
        items.addAll(items.indexOf(item) + 1, list)
        updatePlaceholder()
    }

    /**
     * One gallery row per image after the first; a row is flagged wide when its original image is
     * wider than tall, and a missing original counts as 0 by 0, so not wide.
     */
    private fun buildGalleryItems(main: ImagePostItem) = mutableListOf<MultiImageItem>().apply {
        for (i in 1 until main.imageList.size) {
            val origin = CollectionUtils.getOrNull(main.originImageList, i)
            add(
                MultiImageItem(
                    main.originImageList, main.imageList[i],
                    (origin?.width ?: 0) > (origin?.height ?: 0), i,
                    main.id, main.liveId, main.timestamp, main.thumbnails, main.extra
                )
            )
        }
    }

    /**
     * Mode 2 appends the batch; mode 0 puts it at the top after dropping the refreshMode leading
     * rows it replaces; other modes add nothing but still refresh the trailing loading row. An
     * empty mode-0 batch returns before anything is removed.
     */
    private fun applyUpdate(newItems: List<FeedItem>, mode: Int, status: Int?) {
        if (mode == 0 && newItems.isEmpty()) {
            updatePlaceholder()
            return
        }
        removePlaceholders()
        if (mode == 2) {
            items.addAll(newItems)
        } else if (mode == 0) {
            val insertItems = ArrayList<FeedItem>()
            insertItems.addAll(newItems)
            var startIndex = refreshMode
            // Example: refreshMode 3 and a new image post whose old copy was expanded, both with 4
            // images; three gallery rows follow it, startIndex becomes 3 + 3 = 6, and the first
            // six old rows are dropped.
            if (startIndex != 0) {
                for (item in newItems) {
                    if (item !is ImagePostItem) continue
                    val old = items.filterIsInstance<ImagePostItem>()
                        .find { it.id == item.id }
                    // Keeps an expanded post expanded across refreshes, gallery rows included.
                    if (old != null && old.enabled) {
                        item.enabled = true
                        val size = old.imageList.size
                        val index = insertItems.indexOf(item)
                        insertItems.addAll(index + 1, buildGalleryItems(item))
                        startIndex += size - 1
                    }
                }
                val newList = items.drop(startIndex)
                items.clear()
                items.addAll(newList)
            }
            // A null status resets this to 0, so the next mode-0 batch is prepended without
            // dropping anything.
            refreshMode = status ?: 0
            items.addAll(0, insertItems)
        }
        // 底部加载视图，样式取决于是否已无更多历史消息
        items.add(ProgressItem(computeLoadingState()))
        updatePlaceholder()
    }

    private fun computeLoadingState(): Int {
        // 2 once the poller reports no more history, otherwise 1; this picks the style of the
        // trailing loading row.
        return if (liveRoomManager.isHistoryEnd()) {
            2
        } else {
            1
        }
    }
}
