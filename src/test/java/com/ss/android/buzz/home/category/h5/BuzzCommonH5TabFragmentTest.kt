/*
 * Asks the registered feed card service for a fragment of the configurable H5 feed type, passing a
 * bundle that holds a local page address and category name 900. The check is that the service
 * returns the web page tab and hands both values to it, unchanged, in the fragment's arguments.
 */
package com.ss.android.buzz.home.category.h5

import android.os.Bundle
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.card.FeedCardService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A home category of type 20 (web page) gets the web page tab, which is handed the page's address. */
@RunWith(RobolectricTestRunner::class)
class BuzzCommonH5TabFragmentTest {
    @Test
    fun webPageCategoryGetsTheWebPageTab() {
        val bundle = Bundle().apply {
            putString("bundle_url", "http://127.0.0.1:8080/tab")
            putString("category_name", "900")
        }
        val page = ClassRegistry.require(FeedCardService::class.java)
            .createFeedFragment(EventParamHelper(null, "home"), bundle, "f900", FeedType.CONFIGURABLE_H5_FEED)

        assertTrue(page is BuzzCommonH5TabFragment)
        assertEquals("http://127.0.0.1:8080/tab", page.requireArguments().getString("bundle_url"))
        assertEquals("900", page.requireArguments().getString("category_name"))
    }
}
