package com.bytedance.i18n.ugc.music_bar.uinew.viewmodel

import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.common_model.utils.UgcResource
import com.bytedance.i18n.ugc.music_bar.item.MusicBarResp
import com.bytedance.i18n.ugc.music_common.datafetch.MusicFetcher
import com.bytedance.i18n.ugc.music_common.datafetch.bean.FetchType
import com.bytedance.i18n.ugc.music_common.datafetch.bean.HotMusicParam
import kotlinx.coroutines.withContext

/**
 * The music bar's hot list and favourites from the music fetcher, as pages of the bar, handed to
 * the caller on the main thread. A request that fails or gives no music is an error.
 */
class MusicRepository {
    suspend fun loadHot(param: HotMusicParam, onResult: (UgcResource<MusicBarResp>) -> Unit) {
        withContext(ThreadPools.uiDispatcher()) { onResult(UgcResource.loading()) }
        val resp = MusicFetcher.fetchAiMusicByRequest(param)
        withContext(ThreadPools.uiDispatcher()) {
            onResult(if (resp != null) UgcResource.success(MusicBarResp(resp.musicList, resp.hasMore())) else UgcResource.error(IllegalStateException("no hot music")))
        }
    }

    /** The hot list, under the name the old music bar calls. */
    suspend fun load(param: HotMusicParam, onResult: (UgcResource<MusicBarResp>) -> Unit) = loadHot(param, onResult)

    suspend fun load(fetchType: FetchType, onResult: (UgcResource<MusicBarResp>) -> Unit) {
        val resp = MusicFetcher.fetchFavoriteList(fetchType)
        withContext(ThreadPools.uiDispatcher()) {
            onResult(if (resp != null) UgcResource.success(MusicBarResp(resp.musicList, resp.hasMore)) else UgcResource.error(IllegalStateException("no favourite music")))
        }
    }
}

/** The same loader, under the name the old music bar's view model uses. */
typealias MusicUiViewModel = MusicRepository
