/*
 * Implements ShareFloatWindowService by delegating to the shared ShareFloatWindowHelper instance.
 * canShow decides whether the window may appear, share opens a ShareFloatWindow built from the
 * ShareAction's fields, and dismiss records a show through the helper.
 */
package com.ss.android.application.social.sharefloatwindow

import android.app.Activity
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.article.share.action.ShareAction
import com.ss.android.application.service.share.ShareCallback
import com.ss.android.application.service.share.ShareFloatWindowService

@ServiceBinding(value = ShareFloatWindowService::class)
class ShareFloatWindowImpl : ShareFloatWindowService {

    override fun canShow(activity: Activity?): Boolean {
        // The checks short-circuit from left to right, so a null activity returns false before the
        // helper is consulted, and the daily check runs last.
        return   activity != null &&
                ShareFloatWindowHelper.instance.isFloatWindowEnvActivity(activity) &&
                ShareFloatWindowHelper.instance.getShareConfigFor(activity).enabled &&
                ShareFloatWindowHelper.instance.canShowToday()
    }

    override fun share(activity: Activity, action: ShareAction, callback: ShareCallback) {
        ShareFloatWindow(activity, action.article, action.eventHelper, action.isFloatWindow, action.isDarkEnv).show(callback)
    }

    override fun dismiss() {
        ShareFloatWindowHelper.instance.recordShow()
    }
}
