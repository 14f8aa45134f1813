/*
 * Two paths share this service: openMusicStore turns the store's activity result into a deferred,
 * and fetchSongs maps MusicCollectionManager's paged song list into Resource values. Their only
 * state is nextOffsets, so paging continues only through the same instance and separately for each
 * SongListType.
 */
package com.ss.android.article.ugc.ui

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.activity.startActivityForResult
import com.bytedance.i18n.ugc.strategy.GetResultStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.ss.android.article.ugc.MusicStoreParam
import com.ss.android.article.ugc.MusicStoreService
import com.ss.android.article.ugc.bean.MusicStoreSongsResp
import com.ss.android.article.ugc.launcher.BuzzMusicSelectResult
import com.ss.android.article.ugc.manager.MusicCollectionManager
import com.ss.android.article.ugc.repository.RepositoryLoadType
import com.ss.android.article.ugc.repository.SongListType
import com.ss.android.buzz.BuzzMusic
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.networkenhance.response.ErrorResponse
import com.ss.android.utils.networkenhance.response.SuccessResponse
import com.ss.android.utils.networkenhance.valueobj.Resource
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/** Opens the music store for a result: the music picked there, with the store's result code. */
@ServiceBinding(MusicStoreService::class)
class MusicStoreServiceImpl : MusicStoreService {
    override fun openMusicStore(activity: FragmentActivity, param: MusicStoreParam, helper: EventParamHelper): Deferred<NextStrategyResult<BuzzMusic>> {
        // Completed only from the result callback below, so a caller awaiting it waits until the
        // store returns.
        val result = CompletableDeferred<NextStrategyResult<BuzzMusic>>()
        // The store gets an empty extra Bundle and the class name of GetResultStrategy as its
        // strategy.
        val intent = UgcMusicStoreActivity.createIntent(activity, param, helper, Bundle(), GetResultStrategy::class.java.name)
        activity.startActivityForResult(intent, ThreadPools.local()) { _, _, resultCode, data ->
            data?.setExtrasClassLoader(BuzzMusicSelectResult::class.java.classLoader)
            // The result code is passed on even without data; with no intent or no "data" extra
            // the music is null.
            result.complete(NextStrategyResult(resultCode, data?.getParcelableExtra<BuzzMusicSelectResult>("data")?.data))
        }
        return result
    }

    /**
     * Cursor of the next page for each list type, set from the last successful response of that
     * type.
     */
    private val nextOffsets = mutableMapOf<SongListType, Int>()

    override fun fetchSongs(loadType: RepositoryLoadType, categoryId: Long, type: SongListType, traceId: String): LiveData<Resource<MusicStoreSongsResp>> {
        // E.g. a LOAD_MORE of DISCOVER after a page whose cursor was 40 asks from 40; before any
        // success of that type, or for any other load type, it asks from 0.
        val offset = if (loadType == RepositoryLoadType.LOAD_MORE) nextOffsets[type] ?: 0 else 0
        // The cursor is stored as the mapped success is built; a response that is neither success
        // nor error becomes an empty success with hasMore false, which ends paging.
        return Transformations.map(MusicCollectionManager.fetchSongList(categoryId, 0L, offset, type, traceId)) { response ->
            when (response) {
                is SuccessResponse -> Resource.success(response.body.also { nextOffsets[type] = it.cursor })
                is ErrorResponse -> Resource.error(response.error)
                else -> Resource.success(MusicStoreSongsResp(hasMore = false))
            }
        }
    }
}
