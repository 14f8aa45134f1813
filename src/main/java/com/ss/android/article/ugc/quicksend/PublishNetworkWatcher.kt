/*
 * Retries publish tasks that failed on network errors once the device moves onto 4G or WiFi.
 * startWatching registers the nested listener. Each callback rereads the current network type and
 * hands it to onNetworkChanged. That method ignores a repeat of the last seen type; otherwise it
 * may launch a coroutine that resubmits eligible unfinished tasks through QuickSendManager2.
 * currentNetworkType is the only shared state.
 */
package com.ss.android.article.ugc.quicksend

import com.bytedance.i18n.PublishManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.network.utils.NetworkUtils.NetworkType
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.network.monitor.NetworkChangeMonitor
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 网络切换到 4G 或 WiFi 时，自动重试因网络错误失败的发帖任务
 */
object PublishNetworkWatcher {

    private var currentNetworkType: NetworkType = CoreUtils.networkMonitor.currentNetwork()

    fun startWatching() {
        NetworkChangeMonitor.getInstance().addListener(NetworkChangeListener)
    }

    private fun retryPendingPublishes() {
        GlobalScope.launch(UgcDependencies.inst.dispatcher().context) {
            val publishManager = ClassRegistry.require(PublishManager::class.java, 375, 2)
            // A task is resubmitted only when three things hold: its status is a network error,
            // checkRetry allows its host and scene, and it has fewer than 5 retries, with a null
            // count taken as 0.
            QuickSendManager2.getUnfinishedTasks().forEach { task ->
                // 失败任务就重试
                if (task.status.isNetworkError() && publishManager.checkRetry(
                        task.status.host, task.status.scene
                    ).isAllowed() && (task.item.retryCount ?: 0) < 5
                ) {
                    QuickSendManager2.resubmitTask(task.entityId, "auto_retry_network_change")
                }
            }
        }
    }

    private fun onNetworkChanged(networkType: NetworkType) {
        if (this.currentNetworkType == networkType) {
            return
        }
        if (networkType == NetworkType.MOBILE_4G || networkType == NetworkType.WIFI) {
            retryPendingPublishes()
        }

        // The type is stored even when no retry ran. So after a drop to another type, a later
        // return to WiFi still counts as a change.
        this.currentNetworkType = networkType
    }

    internal object NetworkChangeListener : NetworkChangeMonitor.OnNetworkChangeListener {

        // 不使用回调传入的类型，重新读取当前网络类型
        override fun onNetworkTypeChanged(type: NetworkType) {
            PublishNetworkWatcher.onNetworkChanged(CoreUtils.networkMonitor.currentNetwork())
        }
    }
}
