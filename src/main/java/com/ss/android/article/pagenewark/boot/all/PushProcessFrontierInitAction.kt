/*
 * Init task that, seven seconds after it runs, posts to the main handler a call asking the locator
 * for the preload service and preloading, skipped if none is found.
 */
package com.ss.android.article.pagenewark.boot.all

import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.lego.init.model.InitTask
import com.ss.android.buzz.preload.BuzzPreloadService
import com.ss.android.network.threadpool.ApiTaskDispatcher

class PushProcessFrontierInitAction : InitTask() {
    companion object {}
    override fun run() {
        ApiTaskDispatcher.getMainHandler().postDelayed({
            ServiceLocator.get(BuzzPreloadService::class.java)?.preload()
        }, 7 * 1000)
    }
}
