/*
 * Registers a listener on the account service when the task runs, so that any logout or change of
 * user id refreshes the layer configuration. The registration runs on the IO dispatcher. Each
 * refresh is launched separately on the default dispatcher.
 */
package com.bytedance.i18n.business_impl.init

import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.helolayer.service.HelloLayerService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.lego.init.model.InitTask
import com.ss.android.application.social.UserChangeListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BuzzCommonInitTask : InitTask() {
    override fun run() {
        CoroutineScope(ThreadPools.ioDispatcher()).launch {
            ClassRegistry.require(AccountService::class.java, 299, 1).addUserChangeListener(object : UserChangeListener {
                override fun onLogout() {
                    updateLayersConfig()
                }

                override fun onUserIdChanged(userId: Long) {
                    updateLayersConfig()
                }
            })
        }
    }

    /**
     * Each call starts its own coroutine in a fresh scope, so the listener callback returns at
     * once and back-to-back user changes can run updates concurrently.
     */
    private fun updateLayersConfig() {
        CoroutineScope(ThreadPools.defaultDispatcher()).launch {
            ClassRegistry.require(HelloLayerService::class.java, 658, 2).updateLayers()
        }
    }
}
