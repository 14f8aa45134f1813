/*
 * Registered as an UploadStarter, start() returns at once and, on a ThreadPools coroutine, calls
 * QuickSendManager2.clearAllTasks and then initialises the SlowBoat SDK.
 */
package com.ss.android.article.ugc.quicksend

import com.bd.i18n.lib.slowboat.SlowBoatService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.article.ugc.upload.UploadStarter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@ServiceBinding(UploadStarter::class)
class QuickSendStarter : UploadStarter {
    override fun start() {
        GlobalScope.launch(ThreadPools.dispatcher()) {
            // Runs first, so initSdk starts only after clearing returns.
            QuickSendManager2.clearAllTasks()
            ClassRegistry.require(SlowBoatService::class.java, 386, 2).initSdk()
        }
    }
}
