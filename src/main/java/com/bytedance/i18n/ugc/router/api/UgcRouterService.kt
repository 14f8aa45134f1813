package com.bytedance.i18n.ugc.router.api

import android.app.Activity
import com.ss.android.article.ugc.bean.IUgcDraftParams
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.framework.statistic.params.EventParamHelper

/** Opens the post editor again with the params of a saved draft. */
interface UgcRouterService {
    fun route(
        activity: Activity,
        traceParams: UgcTraceParams,
        draftParams: IUgcDraftParams,
        helper: EventParamHelper,
        routerParams: UgcRouterParams
    )
}
