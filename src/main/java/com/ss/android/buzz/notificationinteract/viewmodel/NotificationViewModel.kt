/*
 * Loads interaction notifications from the repository into LiveData on a coroutine scope that
 * onCleared cancels. A flag skips a load request while it is set. loadNotifications publishes the
 * repository's initial items, then the fetched page. loadMoreNotifications publishes only the
 * fetched page. With no repository set, null is published.
 */
package com.ss.android.buzz.notificationinteract.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.notificationinteract.adapter.BaseInteractItem
import com.ss.android.buzz.notificationinteract.data.InteractUsersRepository

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class NotificationViewModel : ViewModel() {
    var request : InteractUsersRepository? = null
    var pageSize : Int = 0
    var tabType : Int = 0
    var lastTime: Long = 0

    var pageToken: String = ""
    val notifications= MutableLiveData<List<BaseInteractItem>>()
    /**
     * A SupervisorJob keeps one failed launch from cancelling the others; cancelling it stops
     * every running load.
     */
    private val job  = SupervisorJob()
    private val scope = CoroutineScope(job + ThreadPools.coroutineDispatcher())
    private val loading = AtomicBoolean(false)

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

    fun loadNotifications() {
        if(loading.get()) return
        loading.set(true)
        scope.launch {
            notifications.value = request?.initialItems()
            notifications.value = request?.fetchUsers(lastTime,pageSize,tabType)
            loading.set(false)
        }
    }

    fun loadMoreNotifications() {
        if(loading.get()) return
        loading.set(true)
        scope.launch {
            notifications.value = request?.fetchUsers(lastTime,pageSize,tabType)
            loading.set(false)
        }
    }


}
