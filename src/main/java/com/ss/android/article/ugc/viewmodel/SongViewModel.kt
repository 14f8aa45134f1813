/*
 * Pages through one song list and publishes it as a LiveData resource of rows. load either
 * restores the page kept in MusicStoreImpl (USE_DB) or fetches the next page, appending new songs
 * and moving the cursor; every load except LOAD_MORE first resets the list. The result mediator
 * republishes the rows when the selected song or the playing song's status changes, and it
 * republishes them as an error when retry emits. A generation counter drops replies to requests
 * made before a reset.
 */
package com.ss.android.article.ugc.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ss.android.article.ugc.bean.MusicStatus
import com.ss.android.article.ugc.draft2.MusicStoreImpl
import com.ss.android.article.ugc.manager.MusicCollectionManager
import com.ss.android.article.ugc.repository.RepositoryLoadType
import com.ss.android.article.ugc.repository.SongListType
import com.ss.android.article.ugc.ui.bean.MusicStoreSongItem
import com.ss.android.article.ugc.ui.bean.SelectResultItem
import com.ss.android.article.ugc.ui.bean.SongListItem
import com.ss.android.buzz.BuzzMusic
import com.ss.android.utils.networkenhance.response.EmptyResponse
import com.ss.android.utils.networkenhance.response.ErrorResponse
import com.ss.android.utils.networkenhance.response.SuccessResponse
import com.ss.android.utils.networkenhance.valueobj.NetworkResource

/**
 * One song list of the music store, page by page: the songs of a category ([interval] is its id),
 * the hot songs kept in memory (USE_DB) or the favorites. The song picked gets the row that
 * confirms it, and the song that plays shows its state.
 */
class SongViewModel(private val traceId: String, private val type: SongListType) : ViewModel() {
    /**
     * Songs in the order they were loaded, with no repeats; every row is built from this list.
     */
    private val songs = mutableListOf<BuzzMusic>()
    private var listId = 0L
    /**
     * The cursor that the next request sends; 0 means the first page.
     */
    private var cursor = 0
    private var hasMore = true
    private var visible = true
    /**
     * Raised by refresh; a reply carries the value from the time it was requested and is ignored
     * when the two differ.
     */
    private var generation = 0
    private val selected = MutableLiveData<MusicStoreSongItem?>()
    private val status = MutableLiveData<MusicStoreSongItem>()
    private val retry = MutableLiveData<Throwable>()
    private val progress = MutableLiveData<Long>()
    private val result = MediatorLiveData<NetworkResource<List<SongListItem>>>()

    init {
        result.addSource(selected) { publish() }
        result.addSource(status) { publish() }
        result.addSource(retry) { result.value = NetworkResource.error(it, rows()) }
    }

    fun songsLiveData() = selected

    fun statusLiveData() = status

    fun retryLiveData() = retry

    fun progressLiveData(): LiveData<Long> = progress

    fun songsResult(): LiveData<NetworkResource<List<SongListItem>>> = result

    /** A list out of sight loads no next page. */
    fun setVisible(visible: Boolean) {
        this.visible = visible
    }

    /**
     * Clears the list and the paging state; it publishes nothing by itself.
     */
    fun refresh() {
        songs.clear()
        generation++
        cursor = 0
        hasMore = true
    }

    /**
     * interval defaults to the current list, so LOAD_MORE stays on it.
     */
    fun load(loadType: RepositoryLoadType = RepositoryLoadType.NORMAL_LOAD, interval: Long = listId) {
        // LOAD_MORE does nothing after a page has reported no more, or while the list is hidden.
        if (loadType == RepositoryLoadType.LOAD_MORE && (!hasMore || !visible)) return
        if (loadType != RepositoryLoadType.LOAD_MORE) {
            listId = interval
            refresh()
        }
        if (loadType == RepositoryLoadType.USE_DB) {
            // Publishing runs even with no stored page, which shows an empty success list.
            MusicStoreImpl.loadDraft(interval)?.let { add(it.data, it.cursor, it.hasMore) }
            publish()
            return
        }
        // The rows stay visible while the page loads.
        result.value = NetworkResource.loading(rows())
        val gen = generation
        val page = MusicCollectionManager.fetchSongList(listId, 0L, cursor, type, traceId)
        result.addSource(page) { response ->
            result.removeSource(page)
            // A request made at generation 3 and answered after a refresh raised it to 4 is
            // dropped.
            if (gen != generation) return@addSource
            when (response) {
                is SuccessResponse -> response.body.let {
                    // A first page replaces the stored state of the list; later pages add to it.
                    if (cursor == 0) MusicStoreImpl.updateDraft(listId, it) else MusicStoreImpl.saveDraft(listId, it)
                    add(it.data, it.cursor, it.hasMore)
                }
                is EmptyResponse -> hasMore = false
                is ErrorResponse -> {
                    // The error keeps the current rows, and the return skips publish so that a
                    // success state doesn't replace the error.
                    result.value = NetworkResource.error(response.error, rows())
                    return@addSource
                }
            }
            publish()
        }
    }

    private fun add(page: List<BuzzMusic>, next: Int, more: Boolean) {
        // Songs already held are skipped, so a page with A and B that arrives after A adds only B.
        songs.addAll(page.filter { it !in songs })
        cursor = next
        hasMore = more
        // Progress is the total number of songs held, not the size of the page.
        progress.value = songs.size.toLong()
    }

    private fun publish() {
        result.value = NetworkResource.success(rows())
    }

    /**
     * Each song gives one row, whose status is IDLE unless it is the song in status. The selected
     * song gets a second row right after it, so songs A, B and C with B selected give A, B, B's
     * result row and C.
     */
    private fun rows(): List<SongListItem> = songs.flatMap { music ->
        val item = MusicStoreSongItem(music, status.value?.takeIf { it.music == music }?.status ?: MusicStatus.IDLE)
        if (selected.value?.music == music) listOf(item, SelectResultItem(music)) else listOf(item)
    }
}

/** Makes the song pages' models: a SongViewModel for the list type, and the shared state. */
class PlaceHolderFactory(private val traceId: String, private val type: SongListType) : ViewModelProvider.Factory {
    /**
     * Any class other than SongViewModel gets a new ControlViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        (if (modelClass == SongViewModel::class.java) SongViewModel(traceId, type) else ControlViewModel()) as T
}
