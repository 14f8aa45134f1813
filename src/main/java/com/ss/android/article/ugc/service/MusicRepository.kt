/*
 * Declares the music store's three server calls, each giving its ApiResponse as LiveData for a
 * page to observe.
 */
package com.ss.android.article.ugc.service

import androidx.lifecycle.LiveData
import com.ss.android.article.ugc.bean.MusicStoreMainResp
import com.ss.android.article.ugc.bean.MusicStoreSongsFavoriteResp
import com.ss.android.article.ugc.bean.MusicStoreSongsResp
import com.ss.android.article.ugc.repository.SongListType
import com.ss.android.buzz.BuzzMusic
import com.ss.android.utils.networkenhance.response.ApiResponse

/** The music store's server: its collections, the songs of one, and the user's favorites. */
interface MusicRepository {
    fun fetchCollectionList(sessionImprId: Long, traceId: String): LiveData<ApiResponse<MusicStoreMainResp>>

    fun toggleFavorite(song: BuzzMusic, isInFavorite: Boolean): LiveData<ApiResponse<MusicStoreSongsFavoriteResp>>

    /**
     * offset pages through the songs of categoryId, and type picks which SongListType list is
     * fetched.
     */
    fun fetchSongList(categoryId: Long, sessionImprId: Long, offset: Int, type: SongListType, traceId: String): LiveData<ApiResponse<MusicStoreSongsResp>>
}
