/*
 * At startup, on the IO dispatcher, gives SlowBoatService a TaskProxy whose library loading is
 * delegated to LibLoader, then registers UploadListener with the account service. On logout the
 * listener starts the upload manager if one is registered. Changes of user id are ignored.
 */
package com.bytedance.i18n.business_impl.init

import com.bd.i18n.lib.slowboat.SlowBoatService
import com.bd.i18n.lib.slowboat.TaskProxy
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.lego.init.model.InitTask
import com.ss.android.application.social.UserChangeListener
import com.ss.android.article.ugc.upload.UgcUploadManager
import com.ss.android.article.ugc.upload.ttuploader.LibLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BuzzUGCInitTask : InitTask() {
    override fun run() {
        CoroutineScope(ThreadPools.ioDispatcher()).launch {
            ClassRegistry.require(SlowBoatService::class.java, 386, 2).setNetworkListener(object : TaskProxy {
                override fun loadLibrary(libraryName: String): Boolean {
                    // The Boolean result from LibLoader is passed straight back to SlowBoatService
                    // as the outcome of the load.
                    return ClassRegistry.require(LibLoader::class.java, 382, 2).loadLibrary(libraryName)
                }
            })
            registerUploadListener()
        }
    }

    private fun registerUploadListener() {
        ClassRegistry.require(AccountService::class.java, 299, 1).addUserChangeListener(UploadListener())
    }

    class UploadListener : UserChangeListener {
        override fun onLogout() {
            // When getOrNull yields null, the safe call skips start, so logout then does nothing.
            ClassRegistry.getOrNull(UgcUploadManager::class.java, 380, 1)?.start()
        }

        override fun onUserIdChanged(userId: Long) {

        }
    }
}
