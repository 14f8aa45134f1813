/*
 * Declares the single call that starts posting from an entrance, with options carrying a preset
 * channel and article.
 */
package com.bytedance.i18n.ugc.router.entrance

import android.app.Activity
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.framework.statistic.params.EventParamHelper

/** Opens the posting flow. */
interface IUgcEntranceRouter {
    fun startPublish(activity: Activity, traceParams: UgcTraceParams, helper: EventParamHelper, options: UgcEntranceOptions)
}
