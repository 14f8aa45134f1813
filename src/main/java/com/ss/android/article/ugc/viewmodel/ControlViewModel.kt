package com.ss.android.article.ugc.viewmodel

import android.os.Handler
import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.ss.android.article.ugc.bean.MusicStoreSongsFavoriteResp
import com.ss.android.article.ugc.manager.MusicCollectionManager
import com.ss.android.article.ugc.repository.SongListType
import com.ss.android.article.ugc.ui.bean.MusicStoreSongItem
import com.ss.android.article.ugc.ui.bean.SelectedSong
import com.ss.android.buzz.BuzzMusic
import com.ss.android.utils.networkenhance.response.ApiResponse
import com.ss.android.utils.networkenhance.response.ErrorResponse
import com.ss.android.utils.networkenhance.response.SuccessResponse

/** The song pages' name for the music store's shared state. */
typealias StoreViewModel = ControlViewModel

/**
 * The state that the music store's pages share in its activity: which page shows, the list whose
 * song plays, the category opened, and the favorites toggled.
 */
class ControlViewModel : ViewModel() {
    private var handler: Handler? = null
    private var tipShownAt = 0L
    private val type = MutableLiveData<SongListType>()
    private val refresh = MutableLiveData<Boolean>()
    private val error = MutableLiveData<Throwable?>()
    private val progress = MutableLiveData<Long>()

    val isMainFragment = MutableLiveData<Boolean>()
    val songListStore = SongListStore(type)
    val favoriteChanged = MutableLiveData<Boolean>()
    val favoriteResult = MutableLiveData<Pair<BuzzMusic, Boolean>?>()
    val tipVisible = MutableLiveData<Boolean>(true)
    val selectedSong = MutableLiveData<SelectedSong>()

    fun setHandler(handler: Handler) {
        this.handler = handler
    }

    fun postDelayed(delayMillis: Long, action: () -> Unit) {
        handler?.postDelayed(action, delayMillis)
    }

    /** Whether the tip of the last favorite is still up: it shows for two seconds. */
    fun isTipShowing(): Boolean =
        (SystemClock.uptimeMillis() - tipShownAt < 2000L).also { if (!it) tipShownAt = SystemClock.uptimeMillis() }

    fun refreshLiveData(): MutableLiveData<Boolean> = refresh

    fun typeLiveData(): MutableLiveData<SongListType> = type

    fun titleLiveData(): LiveData<SelectedSong> = selectedSong

    fun errorLiveData(): LiveData<Throwable?> = error

    fun setProgress(loaded: Long) {
        progress.value = loaded
    }

    /** The favorites tip is offered only while the favorites page is out of sight. */
    fun setVisible(visible: Boolean) {
        tipVisible.value = !visible
    }

    /** Adds the song to the favorites, or takes it out of them. */
    fun click(item: MusicStoreSongItem) {
        val response = MusicCollectionManager.toggleFavorite(item.music, item.music.isFavorite)
        response.observeForever(object : Observer<ApiResponse<MusicStoreSongsFavoriteResp>> {
            override fun onChanged(value: ApiResponse<MusicStoreSongsFavoriteResp>) {
                response.removeObserver(this)
                when (value) {
                    is SuccessResponse -> value.body.let {
                        it.song.isFavorite = it.isAddToFavorite
                        favoriteResult.value = Pair(it.song, it.isAddToFavorite)
                        favoriteChanged.value = true
                    }
                    is ErrorResponse -> error.value = value.error
                }
            }
        })
    }
}

/** Sets which song list plays; the other lists drop their pick. */
class SongListStore(private val type: MutableLiveData<SongListType>) {
    fun setSongListType(songListType: SongListType) {
        type.value = songListType
    }
}
