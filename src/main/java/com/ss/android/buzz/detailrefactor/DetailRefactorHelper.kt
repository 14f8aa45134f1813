package com.ss.android.buzz.detailrefactor

import com.ss.android.buzz.detail.BuzzDetailContentFragment
import com.ss.android.buzz.section.head.HeadConfig
import com.ss.android.buzz.section.mediacover.MediaCoverConfig
import com.ss.android.uilib.base.page.BasePageFragment
import com.ss.android.framework.statistic.EventDefine

/** Tells the sections shared by feed cards and the post's detail page where they are shown. */
object DetailRefactorHelper {

    /** A head whose action menu opens at a detail page position is shown in the detail page. */
    @JvmStatic
    fun isInDetail(headConfig: HeadConfig): Boolean {
        val position = headConfig.detailAction?.paraName
        return position == EventDefine.DETAIL_PAGE.paraName || position == EventDefine.FEED_DETAIL_PAGE.paraName
    }

    /** Whether fragment is the post's detail page. */
    @JvmStatic
    fun isDetailFragment(fragment: BasePageFragment): Boolean = fragment is BuzzDetailContentFragment

    /** Whether a media section with this config stands in the post's detail page. */
    @JvmStatic
    fun isRefactorEnabled(config: MediaCoverConfig): Boolean = config.page?.let { isDetailFragment(it) } == true
}
