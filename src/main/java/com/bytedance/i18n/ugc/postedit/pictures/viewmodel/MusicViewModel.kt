package com.bytedance.i18n.ugc.postedit.pictures.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.ugc.postedit.pictures.ui.adapter.MusicItem
import com.bytedance.i18n.ugc.postedit.pictures.ui.adapter.SelectableMusicItem
import com.ss.android.article.ugc.bean.MusicStoreSongsResp
import com.ss.android.article.ugc.manager.MusicCollectionManager
import com.ss.android.article.ugc.music.UgcMusicStatus
import com.ss.android.article.ugc.repository.RepositoryLoadType
import com.ss.android.article.ugc.repository.SongListType
import com.ss.android.buzz.BuzzMusic
import com.ss.android.utils.networkenhance.response.ApiResponse
import com.ss.android.utils.networkenhance.response.EmptyResponse
import com.ss.android.utils.networkenhance.response.ErrorResponse
import com.ss.android.utils.networkenhance.response.SuccessResponse
import com.ss.android.utils.networkenhance.valueobj.NetworkResource

/**
 * The music of the picture editor: the songs offered, the one applied to the pictures
 * ([selectedMusic]) and the one being tried in the chooser ([previewMusic]).
 */
class MusicViewModel(private val traceId: String) : ViewModel() {
    private val songs = mutableListOf<BuzzMusic>()
    private var offset = 0
    private var hasMore = true
    val musicList = MutableLiveData<NetworkResource<Pair<List<BuzzMusic>, Boolean>>>()
    val selectedMusic = MutableLiveData<BuzzMusic?>()
    val previewMusic = MutableLiveData<BuzzMusic>()
    val playStatus = MutableLiveData<Pair<BuzzMusic, UgcMusicStatus>>()
    val imprId = MutableLiveData<String>()

    /** The chooser's rows: no music, the store entry, each song marked when previewed, then the next page or more. */
    val musicItems: LiveData<List<MusicItem>> = MediatorLiveData<List<MusicItem>>().apply {
        val update = { _: Any? ->
            value = listOf(MusicItem.NoMusic, MusicItem.StoreEntry) +
                songs.map { SelectableMusicItem(it, it == previewMusic.value) } +
                (if (musicList.value?.data?.second == true) MusicItem.LoadMore else MusicItem.More)
        }
        addSource(musicList, update)
        addSource(previewMusic, update)
    }

    fun traceId() = traceId

    /**
     * The songs offered are those picked in the music store, newest first, then the pages of the
     * store's song list that the server serves; the flag tells whether a next page is to be
     * loaded (never after a failure, so a failed page is not asked for again and again).
     */
    fun loadMusicList(loadType: RepositoryLoadType) {
        if (loadType == RepositoryLoadType.LOAD_MORE && !hasMore) return
        val from = if (loadType == RepositoryLoadType.LOAD_MORE) offset else 0
        val page = MusicCollectionManager.fetchSongList(0L, 0L, from, SongListType.NORMAL, traceId)
        page.observeForever(object : Observer<ApiResponse<MusicStoreSongsResp>> {
            override fun onChanged(response: ApiResponse<MusicStoreSongsResp>) {
                page.removeObserver(this)
                when (response) {
                    is SuccessResponse -> response.body.let {
                        songs.addAll(it.data.filter { music -> music !in songs })
                        offset = it.cursor
                        hasMore = it.hasMore
                        imprId.value = it.imprId.toString()
                    }
                    is EmptyResponse -> hasMore = false
                }
                musicList.value = if (response is ErrorResponse) NetworkResource.error(response.error, Pair(songs.toList(), false))
                else NetworkResource.success(Pair(songs.toList(), hasMore))
            }
        })
    }

    fun initSelectedMusic(music: BuzzMusic?) {
        previewMusic.value = music
    }

    fun addStoreMusic(music: BuzzMusic) {
        songs.remove(music)
        songs.add(0, music)
        musicList.value = NetworkResource.success(Pair(songs.toList(), hasMore))
        previewMusic.value = music
    }
}

class MusicViewModelFactory(private val traceId: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MusicViewModel(traceId) as T
}
