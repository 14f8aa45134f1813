/*
 * Serves IRepostRouter through the service binding. Opening the repost page shows
 * RepostDialogFragment for the given activity, trace params, post meta and event helper.
 */
package com.bytedance.i18n.ugc.publish.simplerepost

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.ugc.router.repost.IRepostRouter
import com.bytedance.i18n.ugc.router.repost.RepostExtraParams
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.repost.RepostMetaParam
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Opens the repost box for the post that metaParam names.
 */
@ServiceBinding(IRepostRouter::class)
class RepostRouterImpl : IRepostRouter {
    override fun openRepostPage(
        activity: FragmentActivity,
        traceParams: UgcTraceParams,
        metaParam: RepostMetaParam,
        helper: EventParamHelper,
        extraParams: RepostExtraParams
    ) {
        // Every call shows a new box and passes it an empty Bundle.
        RepostDialogFragment.show(activity, traceParams, metaParam, Bundle(), helper)
    }
}
