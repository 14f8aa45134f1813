/*
 * Bound as UgcRouterService. It reopens a draft in the publish page through PublishParamsService,
 * with an empty pass-through bundle and the caller's trace and event params.
 */
package com.bytedance.i18n.ugc.publish

import android.app.Activity
import android.os.Bundle
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.ugc.bean.IUgcPublishParams
import com.bytedance.i18n.ugc.router.api.UgcRouterParams
import com.bytedance.i18n.ugc.router.api.UgcRouterService
import com.ss.android.article.ugc.bean.IUgcDraftParams
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Opens a saved draft in the publish page, with the params that the draft store gave back.
 */
@ServiceBinding(UgcRouterService::class)
class UgcRouterServiceImpl : UgcRouterService {
    override fun route(
        activity: Activity,
        traceParams: UgcTraceParams,
        draftParams: IUgcDraftParams,
        helper: EventParamHelper,
        routerParams: UgcRouterParams
    ) {
        // Drafts whose params are not publish params are dropped without opening a page;
        // routerParams is not read.
        val params = draftParams as? IUgcPublishParams ?: return
        ClassRegistry.require(PublishParamsService::class.java).publish(activity, traceParams, params, Bundle(), helper)
    }
}
