/*
 * Declares two routes to a template preview built from TemplatePreviewParams: one returns a
 * Fragment for the caller to host, the other opens the preview itself from an activity. Only the
 * open route takes a passThroughBundle. The nested empty factory, marked with @ServiceBinding for
 * this interface, answers both with no real preview.
 */
package com.bytedance.i18n.ugc.ve.template.preview

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.ugc.ve.template.preview.bean.TemplatePreviewParams
import com.ss.android.article.ugc.bean.ui.UgcUIParams
import com.ss.android.framework.statistic.params.EventParamHelper

interface TemplatePreviewFragmentFactory {

    // No-op implementation: returns an empty fragment and opens nothing.
    @ServiceBinding(TemplatePreviewFragmentFactory::class)
    class EmptyTemplatePreviewFragmentFactory : TemplatePreviewFragmentFactory {
        override fun createPreviewFragment(
            activity: FragmentActivity,
            params: TemplatePreviewParams,
            uiParams: UgcUIParams,
            eventParamHelper: EventParamHelper,
            nextStrategyName: String
        ): Fragment {
            // A fresh, argument-less Fragment is returned on every call, so hosting it shows
            // nothing, but it does not fail.
            return Fragment()
        }

        override fun openPreview(
            activity: FragmentActivity,
            params: TemplatePreviewParams,
            uiParams: UgcUIParams,
            passThroughBundle: Bundle,
            eventParamHelper: EventParamHelper,
            nextStrategyName: String
        ) {
        }
    }

    /**
     * The Fragment is only built here; attaching it to a container remains the caller's job.
     */
    fun createPreviewFragment(
        activity: FragmentActivity,
        params: TemplatePreviewParams,
        uiParams: UgcUIParams,
        eventParamHelper: EventParamHelper,
        nextStrategyName: String
    ): Fragment

    /**
     * Returns nothing, so callers cannot tell whether a preview was actually shown.
     */
    fun openPreview(
        activity: FragmentActivity,
        params: TemplatePreviewParams,
        uiParams: UgcUIParams,
        passThroughBundle: Bundle,
        eventParamHelper: EventParamHelper,
        nextStrategyName: String
    )
}
