/*
 * Holds the state behind a music picker bar, combining song lists with the player's status. Normal
 * pages, hot lists and smart recommendations all land in one raw resource LiveData. Player status
 * changes from playerListener land in playerStateLiveData. Both feed mergedLiveData, a flat row
 * list with sticky entries first and a footer state last. Calls such as playMusic,
 * updateCandidate, stopPlayback and restorePlayback set an item and then drive the player through
 * updatePlayback. The chosen song reaches observers through resultLiveData and a weakly held
 * listener bound by bindView.
 */
package com.bytedance.i18n.ugc.music_bar.uiold.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.livedata.putTo
import com.bytedance.i18n.ugc.common_model.message.MessageChannel
import com.bytedance.i18n.ugc.common_model.utils.Status
import com.bytedance.i18n.ugc.common_model.utils.UgcResource
import com.bytedance.i18n.ugc.music_bar.MusicBarParam
import com.bytedance.i18n.ugc.music_bar.StickyCandidateMusic
import com.bytedance.i18n.ugc.music_bar.StickyMusic
import com.bytedance.i18n.ugc.music_bar.StickyMusicNone
import com.bytedance.i18n.ugc.music_bar.StickyMusicStore
import com.bytedance.i18n.ugc.music_bar.item.FooterLoadingState
import com.bytedance.i18n.ugc.music_bar.item.MusicBarResp
import com.bytedance.i18n.ugc.music_bar.item.MusicEmptyState
import com.bytedance.i18n.ugc.music_bar.item.MusicEndState
import com.bytedance.i18n.ugc.music_bar.item.MusicItem
import com.bytedance.i18n.ugc.music_bar.item.MusicItemBase
import com.bytedance.i18n.ugc.music_bar.item.MusicNoneItem
import com.bytedance.i18n.ugc.music_bar.item.MusicPlayingStatus
import com.bytedance.i18n.ugc.music_bar.item.MusicRetryState
import com.bytedance.i18n.ugc.music_bar.item.SecondaryFooterLoadingState
import com.bytedance.i18n.ugc.music_bar.util.isMusicEntryEnabled
import com.bytedance.i18n.ugc.music_bar.uinew.viewmodel.MusicUiViewModel
import com.bytedance.i18n.ugc.music_common.MusicOrigin
import com.bytedance.i18n.ugc.music_common.MusicResult
import com.bytedance.i18n.ugc.music_common.MusicStateSource
import com.bytedance.i18n.ugc.music_common.MusicType
import com.bytedance.i18n.ugc.music_common.datafetch.bean.HotMusicParam
import com.bytedance.i18n.ugc.music_common.datafetch.bean.SmartMusicParam
import com.bytedance.i18n.ugc.music_common.view.MusicSelectListener
import com.bytedance.i18n.ugc.smart.SmartRecommendEvent
import com.bytedance.i18n.ugc.smart.SmartStateIdle
import com.bytedance.i18n.ugc.smart.SmartStateSuccess
import com.bytedance.i18n.ugc.smart.SmartUploadSuccess
import com.ss.android.article.ugc.event.MusicBarFirstShowEvent
import com.ss.android.article.ugc.event.MusicPlayCancelEvent
import com.ss.android.article.ugc.event.MusicPlayEvent
import com.ss.android.article.ugc.event.PublishMusicItemShowEvent
import com.ss.android.article.ugc.event.send
import com.ss.android.article.ugc.music.MusicPlayerManager2
import com.ss.android.article.ugc.music.PlaybackListener
import com.ss.android.article.ugc.music.PlayerFactory
import com.ss.android.article.ugc.music.UgcMusicStatus
import com.ss.android.article.ugc.repository.RepositoryLoadType
import com.ss.android.buzz.BuzzMusic
import com.ss.android.framework.statistic.params.EventParamHelper
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class MusicBarViewModel(
    musicBarParam: MusicBarParam
) : ViewModel(), MusicStateSource {

    /**
     * Row for the song picked through playMusic; buildStickyList places it right after the sticky
     * rows unless its id is already one of the static sticky ids.
     */
    var currentItem : MusicItem? = null
    /**
     * Row built by updateCandidate for the candidate song; set to null when the candidate is null.
     */
    var pendingItem : MusicItem? = null
    var viewRef: WeakReference<MusicSelectListener>? = null
    /**
     * Result with no music, recorded when playback stops or is cancelled; updateLiveData publishes
     * it when no row is selected.
     */
    var lastResult: MusicResult? = null
    /**
     * Set only when a list load first turns successful; reportExposure sends its alias, or
     * "not_ready" while it is still null.
     */
    var musicType: MusicType? = null
    private var musicBarParam: MusicBarParam = musicBarParam

    /**
     * An equal param is ignored. A new param with curMusic tells the bound view and overwrites the
     * result with origin BUSINESS_PROVIDE. A null curMusic keeps the old result. The row list is
     * rebuilt only once a source LiveData emits again.
     */
    fun updateMusicBarParam(musicParam: MusicBarParam) {
        if(musicBarParam == musicParam) return
        musicBarParam = musicParam
        val music = musicParam.curMusic
        if(music != null){
            viewRef?.get()?.onMusicSelected(music)
            resultLiveData.value = MusicResult(
                music,
                MusicOrigin.BUSINESS_PROVIDE
            )
        }
    }

    private val repository = MusicListLoader()
    private val uiViewModel = MusicUiViewModel()
    /**
     * Ids already sent by reportItemShown; resetStickyState clears it so items are reported again.
     */
    private val loadedIds = mutableSetOf<Long>()

    private val resultLiveData = MutableLiveData<MusicResult?>()
    override fun getMusicResult(): MutableLiveData<MusicResult?> {
        return resultLiveData
    }

    private val messageEvent = MessageChannel<Unit>()
    override fun getMusicState(): MessageChannel<Unit> {
        return messageEvent
    }

    private val musicTypeLiveData = MutableLiveData<MusicType>()
    override fun getMusicType(): MutableLiveData<MusicType> = musicTypeLiveData

    /**
     * Latest list resource; every loader writes here, so the load that delivers last decides the
     * rows.
     */
    private val rawResultLiveData = MutableLiveData<UgcResource<MusicBarResp>>()
    val playerStateLiveData = MutableLiveData<MusicPlayingStatus?>()
    /**
     * One-shot guard so reportExposure sends its event at most once per view model.
     */
    private var shouldReport = true

    val mergedLiveData = MediatorLiveData<List<MusicItemBase>>()

    private val playerListener: PlaybackListener

    /**
     * Seeding the result from curMusic lets bindView and restorePlayback see the business song
     * before any list has loaded.
     */
    init {
        musicBarParam.curMusic?.let { curMusic ->
            val checkedMusicResult = MusicResult(
                curMusic,
                MusicOrigin.BUSINESS_PROVIDE
            )
            resultLiveData.value = checkedMusicResult
        }

        // Null list values are skipped here, but a player status change still rebuilds with a null
        // list, which yields the secondary loading footer.
        mergedLiveData.addSource(rawResultLiveData) {
            if (it != null) {
                mergedLiveData.value = buildStickyList(it, playerStateLiveData.value)
            }
        }
        mergedLiveData.addSource(playerStateLiveData) {
            mergedLiveData.value = buildStickyList(rawResultLiveData.value, it)
        }

        // Only status changes affect the rows; progress and time updates are ignored. The callback
        // sets the LiveData value directly, and LiveData only allows that on the main thread.
        playerListener = object : PlaybackListener {
            override fun onStatusChanged(source: BuzzMusic, status: UgcMusicStatus) {
                playerStateLiveData.value = MusicPlayingStatus(source, status)
            }

            override fun onProgress(position: Long, duration: Long) {
            }

            override fun onTimeUpdate(position: Long, duration: Long, timeStamp: Long) {
            }
        }
    }

    /**
     * Example: before LOADING, after SUCCESS sets the type. Before SUCCESS, after SUCCESS (a later
     * page) leaves it unchanged. After ERROR does nothing. So the type records which loader
     * succeeded first.
     */
    private fun updateMusicType(
        before: UgcResource<MusicBarResp>?,
        after: UgcResource<MusicBarResp>,
        type: MusicType
    ) {
        if (after.status != Status.SUCCESS) return
        if (before?.status != Status.SUCCESS) {
            musicType = type
            musicTypeLiveData.putTo(type)
        }
    }

    /**
     * The recommendation stream is collected on the IO pool, and each state is written on Main
     * because LiveData values must be set there.
     */
    fun loadSmartMusic(param: SmartMusicParam) {
        viewModelScope.launch(ThreadPools.io()) {
            val data = ClassRegistry.require(SmartRecommendEvent::class.java, 441, 2).fetch(param.smartParam, param.contentDurationInMs)
            data.asFlow().collect {
                val resources = when {
                    // Upload success and idle both count as still loading with no data; any state
                    // other than these or success becomes an error resource.
                    it is SmartUploadSuccess || it == SmartStateIdle -> UgcResource.loading<MusicBarResp>(data = null)
                    it is SmartStateSuccess -> UgcResource.success(
                        MusicBarResp(it.data, false)
                    )
                    else -> UgcResource.error<MusicBarResp>(IllegalStateException("no smart music"))
                }
                withContext(Dispatchers.Main) {
                    val before = rawResultLiveData.value
                    rawResultLiveData.value = resources
                    updateMusicType(before, resources, MusicType.PREDICT)
                }
            }
        }
    }

    /**
     * Each resource delivered by the loader replaces the list and, on its first success, marks the
     * type as HOT.
     */
    fun loadHotMusic(param: HotMusicParam) {
        viewModelScope.launch(ThreadPools.io()) {
            uiViewModel.load(param) {
                val before = rawResultLiveData.value
                rawResultLiveData.value = it
                updateMusicType(before, it, MusicType.HOT)
            }
        }
    }

    /**
     * Tries, in order, the current result, the param's curMusic and the default candidate,
     * otherwise stops. A result whose music is null still counts as restored and ends in the pause
     * branch of updatePlayback.
     */
    fun restorePlayback(player: MusicPlayerManager2) {
        var restored = false
        resultLiveData.value?.apply {
            restored = true
            playMusic(player, music, origin)
        }
        if (restored.not()) {
            musicBarParam.curMusic?.apply {
                restored = true
                playMusic(player, this, MusicOrigin.BUSINESS_PROVIDE)
            }
        }
        if (restored.not()) {
            musicBarParam.defaultCandidateMusic?.apply {
                restored = true
                updateCandidate(player, this, MusicOrigin.BUSINESS_PROVIDE)
            }
        }
        if (restored.not()) {
            playMusic(player, null, null)
        }
    }

    /**
     * A null music clears currentItem, and updatePlayback then pauses the player.
     */
    fun playMusic(player: MusicPlayerManager2, music: BuzzMusic? = null, origin: MusicOrigin? = null) {
        currentItem = if (music != null) {
            buildItem(playerStateLiveData.value, music, origin, null)
        } else {
            null
        }
        updatePlayback(player, origin, music)
    }

    /**
     * Clears the current row and pauses the player, recording a result with no music for this
     * origin.
     */
    fun stopPlayback(player: MusicPlayerManager2, origin: MusicOrigin) {
        currentItem = null
        updatePlayback(player, origin, null)
        lastResult = MusicResult(null, origin)
    }

    /**
     * A missing origin falls back to MUSIC_BAR. With a song, it asks the player to play it and
     * sends a play event, using empty strings for a missing publish type or id. Without a song, it
     * pauses, clears the player state and records lastResult.
     */
    fun updatePlayback(player: MusicPlayerManager2, origin: MusicOrigin?, newMusic: BuzzMusic?) {
        val origin = origin ?: MusicOrigin.MUSIC_BAR
        if(newMusic != null){
            if(newMusic.id == playerStateLiveData.value?.music?.id && !setOf(
                    UgcMusicStatus.STATE_PLAYING,
                    UgcMusicStatus.STATE_BUFFERING
            ).contains(player.status)){
                player.play(newMusic, true, false)
            }else{
                player.play(newMusic, true, false)
            }

            send(
                MusicPlayEvent(
                    musicBarParam.traceParams?.ugcType?.publishType ?: "",
                    newMusic.id?.toString() ?: "",
                    origin.value,
                    newMusic.type
                )
            )
        }else{
            player.pause()
            // With no player status, buildStickyList marks every row idle and selects the None
            // row.
            playerStateLiveData.value = null
            lastResult = MusicResult(null, origin)
            send(
                MusicPlayCancelEvent(
                    "none",
                    origin.value,
                    "normal",
                    "none"
                )
            )
        }
    }

    /** Lets go of the entry view that is told of the chosen music. */
    fun release() {
        viewRef = null
    }

    /**
     * The view is told about the current result's song, or else curMusic, at once. It is held
     * weakly so the view model does not keep it alive.
     */
    fun bindView(view: MusicSelectListener) {
        viewRef = WeakReference(view)
        val item = resultLiveData.value?.music ?: musicBarParam.curMusic
        if (item != null) {
            view.onMusicSelected(item)
        }
    }

    /**
     * Reports the first exposure of each music item.
     */
    fun reportItemShown(item: MusicItem) {
        // Songs without an id are never reported.
        val id = item.music.id ?: return
        if (loadedIds.contains(id).not()) {
            send(
                PublishMusicItemShowEvent(
                    id.toString(),
                    MusicOrigin.MUSIC_BAR.value,
                    item.music.imprId,
                    item.music.type ?: "normal"
                )
            )
            loadedIds.add(id)
        }
    }

    /**
     * Same flow as playMusic, except the row goes to pendingItem, so buildStickyList does not add
     * it as the current row.
     */
    fun updateCandidate(player: MusicPlayerManager2, newMusic: BuzzMusic?, origin: MusicOrigin?) {
        pendingItem = if (newMusic != null) {
            buildItem(playerStateLiveData.value, newMusic, origin, null)
        } else {
            null
        }
        updatePlayback(player, origin, newMusic)
    }

    /**
     * Sends a signal on the channel returned by getMusicState and clears the exposure ids, so
     * items count as unseen again.
     */
    fun resetStickyState() {
        messageEvent.send(Unit)
        loadedIds.clear()
    }

    /**
     * The coroutine waits on the continuation handed to loadSongList. Each page result replaces
     * the raw list without touching musicType.
     */
    fun loadMore() {
        viewModelScope.launch(ThreadPools.main()) {
            suspendCoroutineUninterceptedOrReturn<Unit> { continuation -> repository.loadSongList(musicBarParam.traceId, RepositoryLoadType.LOAD_MORE, {
                rawResultLiveData.value = it
            }, continuation) }
        }
    }

    /**
     * Get current music list
     */
    fun getCurrentMusicList(): List<BuzzMusic>? {
        // Returns the songs of the latest resource whatever its status, so it can be null while
        // loading or after an error.
        return rawResultLiveData.value?.data?.data
    }

    /**
     * 上报首次展示
     */
    fun reportExposure() {
        if (shouldReport.not()) return

        shouldReport = false
        send(
            MusicBarFirstShowEvent(
                musicBarParam.traceId,
                musicBarParam.traceParams?.publishType ?: "",
                musicType?.alias ?: "not_ready"
            )
        )
    }

    /**
     * Skips loading when isMusicEntryEnabled returns true for the ugc type, or when a list has
     * already loaded successfully, so repeated calls do not reload.
     */
    fun loadFirstPage() {
        val isEnabled = isMusicEntryEnabled(musicBarParam.traceParams?.ugcType)
        if (isEnabled) {
            return
        }

        if (rawResultLiveData.value?.status == Status.SUCCESS) return
        viewModelScope.launch(ThreadPools.main()) {
            suspendCoroutineUninterceptedOrReturn<Unit> { continuation -> repository.loadSongList(musicBarParam.traceId, RepositoryLoadType.NORMAL_LOAD, {
                val before = rawResultLiveData.value
                rawResultLiveData.value = it
                updateMusicType(before, it, MusicType.NORMAL)
            }, continuation) }
        }
    }

    /**
     * A row is selected when its id matches the song in the player status; if several rows match,
     * the first in list order is returned.
     */
    fun findSelectedItem(): MusicItem? {
        return mergedLiveData.value?.filterIsInstance<MusicItem>()?.firstOrNull { it.isSelected }
    }

    /**
     * Publishes the selected row's song and origin. With no selection, it publishes lastResult and
     * tells the view nothing is chosen.
     */
    fun updateLiveData() {
        val item = findSelectedItem()
        if (item != null) {
            resultLiveData.value = MusicResult(item.music, item.origin)
            viewRef?.get()?.onMusicSelected(item.music)
        } else {
            resultLiveData.value = lastResult
            viewRef?.get()?.onMusicSelected(null)
        }
    }

    /**
     * The player is obtained from the registry and the view model's listener is attached, which is
     * how playerStateLiveData receives status changes.
     */
    fun createPlayer(lifecycleOwner: LifecycleOwner, eventParamHelper: EventParamHelper): MusicPlayerManager2 {
        val player = ClassRegistry.require(PlayerFactory::class.java, 561, 2).createPlayer(lifecycleOwner, "music_bar", eventParamHelper)
        player.addListener(playerListener)
        return player
    }

    /**
     * Example: stickyItems [None, StickyMusic 5, Candidate 7], currentItem 9, success with songs
     * [5,7,9,11], hasMore false. The result is None, 5, 9, EmptyState, 7, 11, RetryState. Song 5
     * is static, 7 is a candidate and 9 is current, so the remote loop adds only 11.
     */
    private fun buildStickyList(
        result: UgcResource<MusicBarResp>?,
        current: MusicPlayingStatus?
    ): List<MusicItemBase> {
        val list = mutableListOf<MusicItemBase>()
        var currentId: Long? = null
        val staticIds = mutableListOf<Long>()
        val defaultCandidates = musicBarParam.stickyItems.mapNotNull {
            (it as? StickyCandidateMusic)?.music?.id
        }
        musicBarParam.stickyItems.forEach {
            when {
                it is StickyMusic -> {
                    // A sticky song without an id is recorded as -1L.
                    staticIds.add(it.music.id ?: -1L)
                    list += buildItem(current, it.music, MusicOrigin.BUSINESS_PROVIDE, it.tagString)
                }
                // The None row is selected only while there is no player status.
                it == StickyMusicNone -> {
                    list += MusicNoneItem(current == null)
                }
                it == StickyMusicStore -> {
                    list += MusicEndState.INSTANCE
                }
            }
        }
        val curMusicWrapper = currentItem
        // The current song is skipped when a static sticky row already shows it, so it appears
        // once.
        if (curMusicWrapper != null && curMusicWrapper.music.id !in staticIds) {
            val buildItem = buildItem(current, curMusicWrapper.music, curMusicWrapper.origin, null)
            list += buildItem
            currentId = buildItem.music.id
        }
        // The empty-state row is added only when at least two rows come before it.
        if (list.size > 1) {
            list += MusicEmptyState.INSTANCE
        }
        // Candidates already shown as items are not added a second time
        val listedIds = list.filterIsInstance<MusicItem>().mapNotNull { it.music.id }

        musicBarParam.stickyItems.mapNotNull {
            (it as? StickyCandidateMusic)?.music?.let { m -> buildItem(current, m, null, null) }
        }.forEach {
            if (it.music.id !in listedIds) {
                list.add(it)
            }
        }
        // A missing resource, loading and error all end the list with the secondary loading
        // footer.
        when (result?.status) {
            null -> {
                list += SecondaryFooterLoadingState.INSTANCE
            }
            Status.LOADING, Status.ERROR -> {
                list += SecondaryFooterLoadingState.INSTANCE
            }
            // Remote songs skip the current, static sticky and default candidate ids. The footer
            // is a loading row when more pages exist and a retry row otherwise.
            Status.SUCCESS -> {
                result.data?.data?.forEach {
                    if (it.id != currentId && it.id !in staticIds && it.id !in defaultCandidates) {
                        list += buildItem(current, it, null, null)
                    }
                }
                if (result.data?.hasMore == true) {
                    list += FooterLoadingState.INSTANCE
                } else {
                    list += MusicRetryState.INSTANCE
                }
            }
            else -> {
            }
        }
        return list
    }

    /**
     * The status and selection come from the player status only when the ids match; every other
     * row is idle and unselected. A missing origin defaults to MUSIC_BAR.
     */
    private fun buildItem(
        status: MusicPlayingStatus?,
        music: BuzzMusic,
        origin: MusicOrigin? = null,
        tag: Int? = null
    ): MusicItem {
        val item : MusicItem
        if (status != null) {
            item = MusicItem(
                music,
                if (music.id == status.music.id) {
                    status.status
                } else {
                    UgcMusicStatus.STATE_IDLE
                },
                music.id == status.music.id,
                origin ?: MusicOrigin.MUSIC_BAR,
                tag
            )
        } else {
            item = MusicItem(
                music,
                UgcMusicStatus.STATE_IDLE,
                false,
                origin ?: MusicOrigin.MUSIC_BAR,
                tag
            )
        }
        return item
    }
}
