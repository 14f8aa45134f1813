package com.ss.android.buzz.home

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.service.feed.card.FeedCardService
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Makes the page of one category of the home tab that has a page of its own; the home tab uses
 * the first factory bound for the category.
 */
interface FragmentFactory {
    /** The category that this factory makes pages for. */
    val tag: String

    fun categoryName(): String = tag

    /** The page, or null to have the home tab show the stub feed. */
    fun createFragment(
        eventParamHelper: EventParamHelper,
        feedCardService: FeedCardService,
        bundle: Bundle,
        tag: String
    ): Fragment?
}
