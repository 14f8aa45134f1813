/*
 * Backs a music picker bar: it loads a recommended list and a favourites list, merges them with
 * the param's sticky entries into per-tab item lists, previews music through a player, and
 * publishes the chosen music. Loads write UgcResource values into two LiveData sources, and
 * tabsLiveData rebuilds the affected tabs whenever one of those, the playing status or
 * refreshLiveData changes. The favouriteStates map is shared state: item builders read it, toggles
 * write it, and refreshLiveData gates the normal favourites fetch. bindPlayer must run before any
 * play or cancel call, and attachView registers the view that hears each selection.
 */
package com.bytedance.i18n.ugc.music_bar.uinew.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.livedata.LiveDataUtils as SharedPrefUtils
import com.bytedance.i18n.ugc.common_model.message.MessageChannel
import com.bytedance.i18n.ugc.common_model.utils.Status
import com.bytedance.i18n.ugc.common_model.utils.UgcResource
import com.bytedance.i18n.ugc.music_bar.MusicBarParam
import com.bytedance.i18n.ugc.music_bar.StickyMusic
import com.bytedance.i18n.ugc.music_bar.StickyMusicStore
import com.bytedance.i18n.ugc.music_bar.item.FooterLoadingState
import com.bytedance.i18n.ugc.music_bar.item.MusicBarResp
import com.bytedance.i18n.ugc.music_bar.item.MusicEndState
import com.bytedance.i18n.ugc.music_bar.item.MusicItem
import com.bytedance.i18n.ugc.music_bar.item.MusicItemBase
import com.bytedance.i18n.ugc.music_bar.item.MusicLoadingState
import com.bytedance.i18n.ugc.music_bar.item.MusicPlayingStatus
import com.bytedance.i18n.ugc.music_bar.item.SecondaryFooterLoadingState
import com.bytedance.i18n.ugc.music_bar.util.isMusicEntryEnabled
import com.bytedance.i18n.ugc.music_bar.uiold.viewmodel.MusicListLoader
import com.bytedance.i18n.ugc.music_common.MusicOrigin
import com.bytedance.i18n.ugc.music_common.MusicResult
import com.bytedance.i18n.ugc.music_common.MusicStateSource
import com.bytedance.i18n.ugc.music_common.MusicType
import com.bytedance.i18n.ugc.music_common.datafetch.MusicFetcher
import com.bytedance.i18n.ugc.music_common.datafetch.bean.FetchType
import com.bytedance.i18n.ugc.music_common.datafetch.bean.HotMusicParam
import com.bytedance.i18n.ugc.music_common.view.MusicSelectListener
import com.ss.android.article.ugc.event.PublishMusicFavouriteEvent
import com.ss.android.article.ugc.event.PublishMusicItemShowEvent
import com.ss.android.article.ugc.event.MusicPlayEvent
import com.ss.android.article.ugc.event.MusicPlayCancelEvent
import com.ss.android.article.ugc.event.MusicUnfavouriteEvent
import com.ss.android.article.ugc.event.send
import com.ss.android.article.ugc.music.MusicPlayerManager2
import com.ss.android.article.ugc.music.PlaybackListener
import com.ss.android.article.ugc.music.PlayerFactory
import com.ss.android.article.ugc.music.UgcMusicStatus
import com.ss.android.article.ugc.repository.RepositoryLoadType
import com.ss.android.buzz.BuzzMusic
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import java.lang.ref.WeakReference

/**
 * musicBarParam is a var so updateParam can replace it; sticky items, trace params and the initial
 * music are read from whichever param is current when each method runs.
 */
public class MusicBarViewModel(private var musicBarParam: MusicBarParam) : ViewModel(), MusicStateSource {
    private val repository = MusicRepository()
    private val oldViewModel = MusicListLoader()
    /**
     * Song ids whose show event was already sent, so each id is reported once until
     * resetFavourites clears the set.
     */
    private val reportedIds = mutableSetOf<Long>()
    /**
     * Set only by bindPlayer; reading it earlier throws because it is lateinit.
     */
    lateinit var musicPlayer: MusicPlayerManager2
        private set
    /**
     * Seeded from the param's current music as BUSINESS_PROVIDE, so a view attached before any
     * selection still learns the preset music.
     */
    private val musicResultLiveData =
        MutableLiveData<MusicResult>().apply { musicBarParam.curMusic?.let { value = MusicResult(it, MusicOrigin.BUSINESS_PROVIDE) } }
    override fun getMusicResult(): MutableLiveData<MusicResult> = musicResultLiveData
    private val messageEvent = MessageChannel<Unit>()
    override fun getMusicState(): MessageChannel<Unit> = messageEvent
    private val musicTypeLiveData = MutableLiveData<MusicType>()
    override fun getMusicType(): MutableLiveData<MusicType> = musicTypeLiveData
    private val hotItemsLiveData = MutableLiveData<UgcResource<MusicBarResp>>()
    private val favouriteItemsLiveData = MutableLiveData<UgcResource<MusicBarResp>>()
    private var viewRef: WeakReference<MusicSelectListener>? = null
    /**
     * Local favourite flags keyed by song id; createItem prefers them over the flag the music
     * carries, and they hold toggles made since the last load.
     */
    val favouriteStates = mutableMapOf<Long, Boolean>()
    /**
     * Starts true and turns false once favourites load successfully; fetchMusic skips NORMAL_FETCH
     * while it is false, and toggleFavourite sets it true again, which allows the next normal
     * fetch.
     */
    val refreshLiveData = MediatorLiveData<Boolean>().apply {
        this.value = true
        addSource(favouriteItemsLiveData) {
            if (it?.status == Status.SUCCESS) {
                value = false
            }
        }
    }
    val selectedLiveData = MutableLiveData<MusicPlayingStatus>()
    /**
     * The item last chosen by selectMusic; buildNormalItems pins it into the recommend tab even
     * when it is absent from the loaded list.
     */
    var currentItem: MusicItem? = null
        private set
    /**
     * Published by publishCurrentResult when no tab item is selected; cancelPlay and
     * clearSelection reset it to a null music with the cancelling origin.
     */
    private var lastResult = MusicResult(null, MusicOrigin.MUSIC_BAR)
    /**
     * Each source rebuilds only the tabs its data feeds; a change of playing status rebuilds both,
     * because selection and play state are baked into every MusicItem.
     */
    val tabsLiveData = MediatorLiveData<Map<String, List<MusicItemBase>>>().apply {
        addSource(hotItemsLiveData) {
            value = buildTabs(listOf("tab_recommend"))
        }
        addSource(favouriteItemsLiveData) {
            value = buildTabs(listOf("tab_favourite"))
        }
        addSource(selectedLiveData) {
            value = buildTabs(listOf("tab_recommend", "tab_favourite"))
        }
        addSource(refreshLiveData) {
            value = buildTabs(listOf("tab_recommend"))
        }
    }
    private val playerListener = object : PlaybackListener {
        override fun onStatusChanged(source: BuzzMusic, status: UgcMusicStatus) {
            // Every player status change flows into selectedLiveData, which in turn rebuilds both
            // tabs with the new selected flag and status.
            selectedLiveData.value = MusicPlayingStatus(source, status)
        }

        override fun onProgress(playedTimeMs: Long, endTimeMs: Long) {
        }

        override fun onTimeUpdate(musicProgress: Long, current: Long, duration: Long) {
        }
    }

    /**
     * Creates the player for this lifecycle and attaches playerListener; this call is what makes
     * musicPlayer usable.
     */
    fun bindPlayer(lifecycleOwner: LifecycleOwner, eventParamHelper: EventParamHelper) {
        musicPlayer =
            ClassRegistry.getService(PlayerFactory::class.java, 561, 2).createPlayer(lifecycleOwner, "music_bar", eventParamHelper).also { it.addListener(playerListener) }
    }

    fun resetFavourites() {
        // Signals listeners of the music state channel and forgets reported ids, so items shown
        // afterwards send their show events again.
        messageEvent.post(Unit)
        reportedIds.clear()
    }

    fun publishCurrentResult() {
        // Prefers an item that is currently selected in any tab; without one, it publishes
        // lastResult and tells the view that nothing is selected.
        val target = findItem()
        if (target != null) {
            musicResultLiveData.value = MusicResult(target.music, target.origin)
            viewRef?.get()?.onMusicSelected(target.music)
        } else {
            musicResultLiveData.value = lastResult
            viewRef?.get()?.onMusicSelected(null)
        }
    }

    override fun onCleared() {
        super.onCleared()
        try {
            // The catch also covers the case where bindPlayer never ran, since reading an
            // uninitialised lateinit property throws a RuntimeException subclass.
            musicPlayer.requestFocus(true)
        } catch (ignore: RuntimeException) {
        }
    }

    fun hotMusicList() = hotItemsLiveData.value?.data?.data

    /**
     * With a non-empty key it searches that tab only. If the key is null or empty, or that tab has
     * no selected item, it falls back to the first selected item across all tabs in map order.
     */
    fun findItem(key: String? = null): MusicItem? {
        return key?.let {
            if (it.isNotEmpty()) tabsLiveData.value?.get(it)
                ?.firstSelectedItem() else null
        } ?: tabsLiveData.value?.let { it.values.flatten().firstSelectedItem() }
    }

    fun hotStatus() = hotItemsLiveData.value?.status
    fun favouriteStatus() = favouriteItemsLiveData.value?.status

    fun reportItemShown(item: MusicItem) {
        // Items without an id are never reported.
        val songId = item.music.id ?: return
        if (reportedIds.contains(songId)) return
        send(
            PublishMusicItemShowEvent(
                songId.toString(), item.origin.value,
                item.music.imprId, item.music.type
            )
        )
        reportedIds.add(songId)
    }

    fun isFavourite(id: Long): Boolean {
        // Takes the first item with a matching id across all tabs. The item's own flag wins when
        // set; if it is null, the music's flag applies. An id found in no tab gives false.
        return tabsLiveData.value?.values?.flatten()?.filterIsInstance<MusicItem>()
            ?.find { it.music.id == id }?.let {
                it.isFavorite != null && it.isFavorite == true || (it.isFavorite == null && it.music.isFavorite)
            } ?: false
    }

    fun retryLast() {
        // This local shadows the lastResult field. It replays the published result first, then the
        // param's preset music, and with neither it calls selectMusic with no arguments, which
        // does nothing.
        val lastResult = musicResultLiveData.value
        if (lastResult != null) {
            selectMusic(lastResult.music, lastResult.origin)
        } else if (musicBarParam.curMusic != null) {
            selectMusic(musicBarParam.curMusic, MusicOrigin.BUSINESS_PROVIDE)
        } else {
            selectMusic()
        }
    }

    fun selectMusic(buzzMusic: BuzzMusic? = null, origin: MusicOrigin? = null) {
        // A null music is ignored. Otherwise the item is built from the current playing status and
        // the origin's value is used as the operation type, falling back to an empty string.
        buzzMusic?.let {
            currentItem = buzzMusic.createItem(selectedLiveData.value, origin)
            playMusic(it, origin, origin?.value ?: "")
        }
    }

    fun clearSelection(origin: MusicOrigin) {
        currentItem = null
        cancelPlay(origin, origin.value)
        lastResult = MusicResult(null, origin)
    }

    /**
     * Acts as a toggle. Example: if song 5 is selected and playing or buffering, choosing song 5
     * again cancels it; if song 5 is paused, or song 6 is chosen, playback starts and a play event
     * is sent.
     */
    fun playMusic(
        buzzMusic: BuzzMusic?,
        origin: MusicOrigin?,
        operationType: String
    ) {
        if (buzzMusic == null) {
            cancelPlay(origin, operationType)
        } else if (buzzMusic.id != selectedLiveData.value?.music?.id || musicPlayer.status !in listOf(UgcMusicStatus.STATE_PLAYING, UgcMusicStatus.STATE_BUFFERING)) {
            musicPlayer.play(buzzMusic, true, false)
            send(MusicPlayEvent(musicBarParam.traceParams?.ugcType?.publishType ?: "",
                    buzzMusic.id?.toString() ?: "",
                    (origin ?: MusicOrigin.MUSIC_BAR).value,
                    buzzMusic.type))
        } else {
            // Selecting the music that is already playing stops it.
            cancelPlay(origin, operationType)
        }
    }

    fun cancelPlay(origin: MusicOrigin?, cancelType: String) {
        // The selected music is captured before selectedLiveData is cleared, so the cancel event
        // still carries its id and type; with nothing selected the id is empty.
        val selectedMusic = selectedLiveData.value?.music
        val cancelOrigin = origin ?: MusicOrigin.MUSIC_BAR
        musicPlayer.pause()
        // Clearing the playing status rebuilds both tabs with no item marked selected.
        selectedLiveData.value = null
        lastResult = MusicResult(null, cancelOrigin)
        send(
            MusicPlayCancelEvent(
                selectedMusic?.id?.toString() ?: "", cancelOrigin.value,
                selectedMusic?.type, cancelType
            )
        )
    }

    /** Lets go of the entry view that is told of the chosen music. */
    fun release() {
        viewRef = null
    }

    fun attachView(newViewRef: MusicSelectListener) {
        viewRef = WeakReference(newViewRef)
        // The view is held weakly and is told of the current music at once, preferring the
        // published result over the param's preset.
        val currentMusic = musicResultLiveData.value?.music ?: musicBarParam.curMusic
        if (currentMusic != null) {
            newViewRef.onMusicSelected(currentMusic)
        }
    }

    fun fetchHot(hotMusicParam: HotMusicParam) {
        viewModelScope.launch(ThreadPools.dispatcher()) {
            // After the hot load call returns, favourites are requested as well, subject to the
            // refreshLiveData gate in fetchMusic.
            repository.loadHot(hotMusicParam) {
                val oldValue = hotItemsLiveData.value
                hotItemsLiveData.value = it
                dispatchTypeChange(oldValue, it, MusicType.HOT)
            }
            fetchMusic(FetchType.NORMAL_FETCH)
        }
    }

    fun refreshMusic() {
        // Does nothing when the music entry is enabled for this ugc type; the hot list is reloaded
        // only if it has not already loaded successfully.
        if (isMusicEntryEnabled(musicBarParam.traceParams?.ugcType)) return
        if (hotItemsLiveData.value?.status != Status.SUCCESS) {
            viewModelScope.launch(ThreadPools.main()) {
                // loadSongList receives the raw continuation of this coroutine, so it decides when
                // the launched block resumes.
                suspendCoroutineUninterceptedOrReturn<Unit> { continuation -> oldViewModel.loadSongList(
                    musicBarParam.traceId,
                    RepositoryLoadType.NORMAL_LOAD, {
                    val oldValue = hotItemsLiveData.value
                    hotItemsLiveData.value = it
                    dispatchTypeChange(oldValue, it, MusicType.NORMAL)
                }, continuation) }
            }
        }
        // Runs right away, outside the launched block, so it does not wait for the hot reload.
        fetchMusic(FetchType.NORMAL_FETCH)
    }

    fun loadMoreRepository() {
        if (isMusicEntryEnabled(musicBarParam.traceParams?.ugcType)) return
        if (!isMusicEntryEnabled(musicBarParam.traceParams?.ugcType)) {
            viewModelScope.launch(ThreadPools.main()) {
                // Load-more results replace hotItemsLiveData directly and skip dispatchTypeChange,
                // so they never change the music type.
                suspendCoroutineUninterceptedOrReturn<Unit> { continuation -> oldViewModel.loadSongList(
                    musicBarParam.traceId,
                    RepositoryLoadType.LOAD_MORE, { hotItemsLiveData.value = it }, continuation) }
            }
        }
    }

    fun fetchMusic(fetchType: FetchType) {
        // NORMAL_FETCH runs only while refreshLiveData is true; any other fetch type always loads.
        if (fetchType == FetchType.NORMAL_FETCH && refreshLiveData.value != true) return
        viewModelScope.launch(ThreadPools.dispatcher()) {
            repository.load(fetchType) {
                favouriteItemsLiveData.value = it
            }
        }
    }

    fun loadMoreFetch() {
        // Page results replace favouriteItemsLiveData, and their success also sets refreshLiveData
        // to false.
        viewModelScope.launch(ThreadPools.dispatcher()) {
            repository.load(FetchType.LOAD_MORE) {
                favouriteItemsLiveData.value = it
            }
        }
    }

    fun toggleFavourite(item: MusicItem) {
        val songId = item.music.id ?: return
        // The new flag inverts the local state if one exists, otherwise the music's flag. Example:
        // with music.isFavorite false and no entry, the first toggle gives true and the next gives
        // false.
        val value =
            favouriteStates[songId]?.let { !it } ?: !item.music.isFavorite
        favouriteStates[songId] = value
        // Rebuilds the recommend tab with the new flag and reopens the normal favourites fetch.
        refreshLiveData.value = true
        if (value) {
            send(
                PublishMusicFavouriteEvent(
                    songId.toString(), item.origin.value, item.music.type
                )
            )
        } else {
            send(
                MusicUnfavouriteEvent(
                    songId.toString(), item.origin.value, item.music.type
                )
            )
        }
        viewModelScope.launch(ThreadPools.dispatcher()) {
            // Roll back the local state when the request fails.
            if (MusicFetcher.pushFavoriteAction(songId, value).not()) {
                // The revert runs on Main because it writes LiveData and the shared map that the
                // builders read there.
                withContext(Dispatchers.Main) {
                    favouriteStates[songId] = !value
                    refreshLiveData.value = true
                }
            }
        }
    }

    fun updateParam(musicParam: MusicBarParam) {
        // An equal param is a no-op. Otherwise the view is told of the new preset music before the
        // result LiveData changes.
        if (musicBarParam == musicParam) return
        musicBarParam = musicParam
        musicParam.curMusic?.let {
            viewRef?.get()?.onMusicSelected(it)
            musicResultLiveData.value = MusicResult(it, MusicOrigin.BUSINESS_PROVIDE)
        }
    }

    private fun dispatchTypeChange(
        oldValue: UgcResource<MusicBarResp>?,
        it: UgcResource<MusicBarResp>,
        type: MusicType
    ) {
        if (it.status != Status.SUCCESS) return
        // The type is pushed only on the first move into SUCCESS, so later successful reloads of
        // the same list do not re-send it.
        if (oldValue?.status != Status.SUCCESS) {
            SharedPrefUtils.setLiveDataValue(musicTypeLiveData, type)
        }
    }

    private fun buildTabs(keyList: List<String>): Map<String, List<MusicItemBase>> {
        // Starts from a copy of the current map, so tabs not named in keyList keep their last
        // lists; unknown keys are ignored.
        val map = tabsLiveData.value?.toMutableMap() ?: mutableMapOf()
        val selectedMusic = selectedLiveData.value
        keyList.forEach {
            when (it) {
                "tab_favourite" -> {
                    map[it] = buildHotItems(
                        favouriteItemsLiveData.value,
                        selectedMusic
                    )
                }
                "tab_recommend" -> {
                    map[it] =
                        buildNormalItems(hotItemsLiveData.value, selectedMusic)
                }
                else -> {
                }
            }
        }
        return map
    }

    private fun buildHotItems(
        repo: UgcResource<MusicBarResp>?,
        selectedMusic: MusicPlayingStatus?
    ): List<MusicItemBase> {
        return when {
            // Builds the favourites tab: no data or an error shows a loading placeholder, a
            // loading state gives an empty list, and success lists the items plus a footer when
            // more pages exist.
            repo == null -> listOf(MusicLoadingState.INSTANCE)
            else -> arrayListOf<MusicItemBase>().apply {
                when (repo.status) {
                    Status.ERROR -> {
                        add(MusicLoadingState.INSTANCE)
                    }
                    Status.SUCCESS -> {
                        repo.data?.let {
                            it.data.forEach { buzzMusic ->
                                add(buzzMusic.createItem(selectedMusic))
                            }
                            if (it.hasMore) {
                                add(FooterLoadingState.INSTANCE)
                            }
                            val idList = it.data.mapNotNull { buzzMusic -> buzzMusic.id }
                            // Resyncs only ids already in the map with the loaded list. Example:
                            // states {1:true, 2:true} and loaded ids [1] become {1:true, 2:false};
                            // new ids are not added.
                            favouriteStates.forEach { (key, _) ->
                                favouriteStates[key] = idList.contains(key)
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    private fun buildNormalItems(
        repo: UgcResource<MusicBarResp>?,
        selectedMusic: MusicPlayingStatus?
    ): List<MusicItemBase> {
        return arrayListOf<MusicItemBase>().apply {
            val stickyIds = arrayListOf<Long>()
            // Sticky entries come first, in param order; a store entry becomes an end-state
            // marker, and a sticky music without an id is recorded as -1.
            musicBarParam.stickyItems.forEach {
                when (it) {
                    is StickyMusic -> {
                        stickyIds.add(it.music.id ?: -1L)
                        add(
                            it.music.createItem(
                                selectedMusic,
                                MusicOrigin.BUSINESS_PROVIDE,
                                it.tagString
                            )
                        )
                    }
                    StickyMusicStore -> {
                        add(MusicEndState.INSTANCE)
                    }
                    else -> {
                    }
                }
            }
            var currentSelectId: Long? = null
            // A current selection that is not sticky goes right after the music store entry.
            currentItem?.let {
                val itemId = it.music.id
                if (itemId == null || !stickyIds.contains(itemId)) {
                    val selectedItem = it.music.createItem(selectedMusic, it.origin)
                    // Example: sticky [A, store, B] gives [A, end, B], and a non-sticky current
                    // item lands at index 2; with no store marker it goes to index 0.
                    val insertPos = indexOf(MusicEndState.INSTANCE)
                    add(if (insertPos != -1) insertPos + 1 else 0, selectedItem)
                    currentSelectId = selectedItem.music.id
                }
            }
            with(repo?.status) {
                when (this) {
                    Status.SUCCESS -> {
                        val resp = repo?.data
                        resp?.data?.let { list ->
                            list.forEach {
                                val id = it.id
                                // Skips the pinned current item and sticky songs, so each appears
                                // once.
                                if (id != currentSelectId && (id == null || !stickyIds.contains(id))) {
                                    add(it.createItem(selectedMusic))
                                }
                                // Seeds the server flag only for ids without a local state, so
                                // pending toggles survive reloads.
                                if (id != null && !favouriteStates.containsKey(id)) {
                                    favouriteStates[id] = it.isFavorite
                                }
                            }
                        }
                        if (resp?.hasMore == true) {
                            add(FooterLoadingState.INSTANCE)
                        }
                    }
                    // Loading, error or no data yet adds a secondary footer below the sticky and
                    // pinned items.
                    Status.LOADING, Status.ERROR, null -> {
                        add(SecondaryFooterLoadingState.INSTANCE)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    private fun BuzzMusic.createItem(
        selectedMusic: MusicPlayingStatus?,
        origin: MusicOrigin? = null,
        tag: Int? = null
    ): MusicItem {
        val id = this.id
        // A local favourite state overrides the music's own flag.
        val isFavourite = id?.let { favouriteStates[it] } ?: isFavorite
        // An item is selected when its id matches the playing music; only then does it carry the
        // player's status, and otherwise it is idle.
        val selected = selectedMusic != null && selectedMusic.music.id == id
        return MusicItem(
            this,
            if (selected) selectedMusic?.status ?: UgcMusicStatus.STATE_IDLE else UgcMusicStatus.STATE_IDLE,
            selected,
            origin ?: MusicOrigin.MUSIC_BAR,
            tag,
            isFavourite
        )
    }

    /**
     * A null list gives null, which lets findItem fall back to its elvis branch.
     */
    private fun List<MusicItemBase>?.firstSelectedItem() =
        this?.filterIsInstance<MusicItem>()?.firstOrNull { it.isSelected }
}
