package com.ss.android.article.pagenewark.boot.module

import com.bytedance.i18n.business.animation.page.PageAnimationActivityCallbacks
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.lego.init.model.InitTask

/**
 * Lets each resumed activity show the page animation its intent asks for.
 */
class PageAnimationInitAction : InitTask() {
    override fun run() {
        AppContextHolder.getInstance().getApplication().registerActivityLifecycleCallbacks(PageAnimationActivityCallbacks())
    }
}
