package com.ss.android.article.ugc

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.ss.android.article.ugc.bean.MusicStoreSongsResp
import com.ss.android.article.ugc.repository.RepositoryLoadType
import com.ss.android.article.ugc.repository.SongListType
import com.ss.android.buzz.BuzzMusic
import com.ss.android.utils.networkenhance.valueobj.Resource
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.Deferred

/** Opens the music store; the result carries the music picked there, with RESULT_OK. */
interface MusicStoreService {
    fun openMusicStore(activity: FragmentActivity, param: MusicStoreParam, helper: EventParamHelper): Deferred<NextStrategyResult<BuzzMusic>>

    /** A page of the store's song list: the first page, or the one after the last page loaded of that list. */
    fun fetchSongs(loadType: RepositoryLoadType, categoryId: Long, type: SongListType, traceId: String): LiveData<Resource<MusicStoreSongsResp>>
}
