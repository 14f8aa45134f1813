package com.ss.android.article.pagenewark.boot.module

import com.bytedance.i18n.business.animation.afterpost.AfterPostAnimator
import com.bytedance.i18n.business.pageanimation.api.IPageAnimationManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.lego.init.model.InitTask

/**
 * Starts the page animations: loads their config and lets each resumed activity show the one its
 * intent asks for; loads the after-post animation's config from the same channel.
 */
class PageAnimationInitAction : InitTask() {
    override fun run() {
        ClassRegistry.require(IPageAnimationManager::class.java).start()
        ClassRegistry.require(AfterPostAnimator::class.java).prepare()
    }
}
