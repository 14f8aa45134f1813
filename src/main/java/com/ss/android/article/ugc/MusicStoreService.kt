package com.ss.android.article.ugc

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.ss.android.buzz.BuzzMusic
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.Deferred

/** Opens the music store; the result carries the music picked there, with RESULT_OK. */
interface MusicStoreService {
    fun openMusicStore(activity: FragmentActivity, param: MusicStoreParam, helper: EventParamHelper): Deferred<NextStrategyResult<BuzzMusic>>
}
