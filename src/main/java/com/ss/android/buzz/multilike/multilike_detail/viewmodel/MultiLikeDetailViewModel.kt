/*
 * Holds the liker lists for the multi-like detail screen and exposes them as read-only LiveData.
 * Fetches run as coroutines on the main dispatcher under one Job. onCleared cancels that Job, so
 * unfinished fetches stop writing after the ViewModel is gone.
 */
package com.ss.android.buzz.multilike.multilike_detail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.multilike.multilike_detail.model.MultiLikeDetailItem
import com.ss.android.buzz.multilike.multilike_detail.model.UserListModel
import com.ss.android.buzz.multilike.multilike_detail.repository.UserListRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MultiLikeDetailViewModel : ViewModel() {

    private val _users = MutableLiveData<List<MultiLikeDetailItem>>()
    val users: LiveData<List<MultiLikeDetailItem>>
        get() = _users

    private val _userListModel = MutableLiveData<UserListModel>()
    val userListModel: LiveData<UserListModel>
        get() = _userListModel

    private val job = Job()
    private val scope = CoroutineScope(job + ThreadPools.mainDispatcher())
    private val repository = UserListRepository()

    override fun onCleared() {
        super.onCleared()
        // Cancelling the parent Job cancels every coroutine launched from scope.
        job.cancel()
    }

    /**
     * Runs synchronously on the caller's thread, and LiveData.value may only be set from the main
     * thread.
     */
    fun updateUsers(userListModel: UserListModel) {
        _users.value = repository.refresh(userListModel)
    }

    fun fetchLikers(groupId: Long, actionType: Int) {
        scope.launch {
            _userListModel.value = repository.fetchUserList(groupId, actionType, null, true)
        }
    }

    fun fetchFilteredLikers(groupId: Long, actionType: Int, source: Int?, isAll: Boolean, isPull: Boolean) {
        scope.launch {
            // On a pull, observers first get what buildListItems returns and then the loadUserList
            // result, so they see two updates in that order.
            if (isPull) _users.value = repository.buildListItems()
            _users.value = repository.loadUserList(groupId, actionType, source, isAll)
        }
    }
}
