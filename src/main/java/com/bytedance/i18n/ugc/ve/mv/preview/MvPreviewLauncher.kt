/*
 * Declares two ways to reach an MV preview: one builds a Fragment for the caller to host, the
 * other launches the preview directly and returns nothing. Both take the same template and UI
 * parameters, an EventParamHelper and a strategy name. The direct launch also receives a
 * passThroughBundle. The nested empty implementation is marked with @ServiceBinding for this
 * interface, so it is the version bound through that annotation.
 */
package com.bytedance.i18n.ugc.ve.mv.preview

import com.bytedance.i18n.di.ServiceBinding
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ss.android.article.ugc.bean.UgcVETemplateParams
import com.ss.android.article.ugc.bean.ui.UgcUIParams
import com.ss.android.framework.statistic.params.EventParamHelper

interface MvPreviewLauncher {

    // No-op implementation: returns an empty fragment and opens nothing.
    @ServiceBinding(MvPreviewLauncher::class)
    class EmptyMvPreviewLauncher : MvPreviewLauncher {
        override fun createFragment(
            activity: FragmentActivity,
            params: UgcVETemplateParams,
            uiParams: UgcUIParams,
            eventParamHelper: EventParamHelper,
            nextStrategyName: String
        ): Fragment {
            // Each call builds a new, argument-less Fragment, so a caller that adds it gets a
            // blank screen rather than an exception.
            return Fragment()
        }

        override fun openMvPreview(
            activity: FragmentActivity,
            params: UgcVETemplateParams,
            uiParams: UgcUIParams,
            passThroughBundle: Bundle,
            eventParamHelper: EventParamHelper,
            nextStrategyName: String
        ) {
        }
    }

    /**
     * The returned Fragment is not attached to anything here; the caller owns adding it to a
     * container, and there is no passThroughBundle on this path.
     */
    fun createFragment(
        activity: FragmentActivity,
        params: UgcVETemplateParams,
        uiParams: UgcUIParams,
        eventParamHelper: EventParamHelper,
        nextStrategyName: String
    ): Fragment

    /**
     * Unlike createFragment, this launches from the given activity itself and reports nothing back
     * to the caller.
     */
    fun openMvPreview(
        activity: FragmentActivity,
        params: UgcVETemplateParams,
        uiParams: UgcUIParams,
        passThroughBundle: Bundle,
        eventParamHelper: EventParamHelper,
        nextStrategyName: String
    )
}
