/*
 * Declares a general edit step over IUgcEditParams. executeAsync accepts nullable inputs and
 * returns a Deferred NextStrategyResult that may carry a VEEditServiceResult, while proceedToNext
 * needs non-null inputs and the class name of the next strategy. The nested
 * NoOpEditServiceStrategy ignores every argument.
 */
package com.bytedance.i18n.ugc.veedit.service

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.ss.android.article.ugc.bean.edit.IUgcEditParams
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * 编辑工具
 */
interface EditServiceStrategy {

    /**
     * Being suspend, this must be called from a coroutine even though it also returns a Deferred;
     * nulls are accepted here but not by proceedToNext.
     */
    suspend fun executeAsync(
        activity: FragmentActivity?,
        params: IUgcEditParams?,
        eventParamHelper: EventParamHelper?,
        passThroughBundle: Bundle?
    ): Deferred<NextStrategyResult<VEEditServiceResult?>>

    fun proceedToNext(
        activity: FragmentActivity,
        params: IUgcEditParams,
        eventParamHelper: EventParamHelper,
        passThroughBundle: Bundle,
        nextStrategyClassName: String
    )

    class NoOpEditServiceStrategy : EditServiceStrategy {

        override suspend fun executeAsync(
            activity: FragmentActivity?,
            params: IUgcEditParams?,
            eventParamHelper: EventParamHelper?,
            passThroughBundle: Bundle?
        ): Deferred<NextStrategyResult<VEEditServiceResult?>> {
            // Returns an already completed Deferred holding 0 and no result, without ever
            // suspending.
            return CompletableDeferred(NextStrategyResult<VEEditServiceResult?>(0, null))
        }

        override fun proceedToNext(
            activity: FragmentActivity,
            params: IUgcEditParams,
            eventParamHelper: EventParamHelper,
            passThroughBundle: Bundle,
            nextStrategyClassName: String
        ) {
            // no-op
        }
    }
}
