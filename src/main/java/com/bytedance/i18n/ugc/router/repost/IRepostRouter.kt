package com.bytedance.i18n.ugc.router.repost

import androidx.fragment.app.FragmentActivity
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.repost.RepostMetaParam
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Opens the repost page for the article that metaParam names, with the reposted comment that
 * extraParams carries.
 */
interface IRepostRouter {
    fun openRepostPage(
        activity: FragmentActivity,
        traceParams: UgcTraceParams,
        metaParam: RepostMetaParam,
        helper: EventParamHelper,
        extraParams: RepostExtraParams
    )
}
