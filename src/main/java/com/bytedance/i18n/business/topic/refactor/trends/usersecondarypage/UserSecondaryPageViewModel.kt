package com.bytedance.i18n.business.topic.refactor.trends.usersecondarypage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.business.follow.status.FollowStatusStore
import com.bytedance.i18n.business.topic.refactor.trends.usersecondarypage.repository.UserListRequest
import com.bytedance.i18n.business.topic.refactor.trends.usersecondarypage.repository.UserSecondaryRepository
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserSecondaryPageViewModel : ViewModel() {
    private val repository = UserSecondaryRepository()
    private var cursor: Long = 0L
    private var offset = "0"
    private val items: MutableLiveData<List<UsersListItem>> = MutableLiveData()

    fun getItems(): LiveData<List<UsersListItem>> {
        return items
    }

    fun clearTargetUser(uid: Long?) {
        if (uid == null) return

        // The matching item is replaced by a copy and all others are kept as they are. If no list
        // has been published yet, the value stays null.
        items.value = items.value?.map { item ->
            if (item is TopicSecondaryPageUserItemModel && item.user.userId == uid) {
                item.copy(isTargetUser = false)
            } else {
                item
            }
        }
    }

    private fun applyPage(
        page: UserListResponse?,
        isInitRequest: Boolean,
        uid: Long?,
        listType: Int,
    ) {
        val newItems: MutableList<UsersListItem> = ArrayList()
        if (page == null) {
            // When the response is null, the list gets only LoadMoreItem(1) after any kept users,
            // and the cursor keeps its previous value.
            newItems += LoadMoreItem(1)
        } else {
            page.users?.forEach { u ->
                newItems += TopicSecondaryPageUserItemModel(
                    u,
                    listType,
                    isTargetUser = uid != null && uid == u.userId
                )
            }

            if (page.hasMore == true) {
                newItems += LoadMoreItem(0)
            } else {
                // When there are no more pages, only list type 2 gets a trailing LoadMoreItem(2);
                // other types end with the last user.
                if (listType == 2) {
                    newItems += LoadMoreItem(2)
                }
            }

            // A missing cursor resets paging to 0.
            cursor = page.cursor ?: 0L
        }

        // the end mark should be right
        if (!isInitRequest) {
            // The kept user items are copied with their end mark cleared. Only user items are
            // carried over; the old LoadMoreItem is dropped and
            // replaced by the one for this page.
            items.value?.filterIsInstance<TopicSecondaryPageUserItemModel>()?.map {
                it.copy().apply { isLast = false }
            }?.let {
                newItems.addAll(0, it)
            }
        }
        // Exactly one user item ends up with isLast set. If the list has no users, none does.
        newItems.filterIsInstance<TopicSecondaryPageUserItemModel>()
            .lastOrNull()?.isLast = true
        items.value = newItems
    }

    fun fetchUsers(
        moduleId: Long,
        topicId: String,
        listType: Int,
        uid: Long?,
        isLoadMore: Boolean,
        isInitRequest: Boolean
    ) {
        viewModelScope.launch(ThreadPools.dispatcher()) {
            // a request that is neither the first load nor a load-more starts over from the beginning
            val isPagingRequest = isLoadMore || isInitRequest
            val currentOffset = if (isPagingRequest) offset else "0"

            // A start-over request sends rank "0" and cursor 0. The stored offset is only
            // overwritten once a response arrives.
            if (!isPagingRequest) {
                cursor = 0L
            }

            val response = repository.fetchUserList(
                UserListRequest(
                    blobModuleId = moduleId,
                    listType = listType,
                    blobId = topicId,
                    rank = currentOffset,
                    cursor = cursor
                )
            )?.also {
                // offset advances only on a non-null response, so a failed load-more retries the
                // same rank.
                offset = it.offset.toString()
            }

            response?.users?.forEach {
                // Follow states go into the shared store before the page is applied, so bound rows
                // read current values.
                FollowStatusStore.getInstance().update(it.userId, it.followStatus, it.isFollowing)
            }

            // The list is replaced only for a start-over request. First loads and load-mores are
            // appended after the current user items. LiveData is set on the main thread.
            withContext(ThreadPools.main()) {
                applyPage(
                    response,
                    isInitRequest = !isPagingRequest,
                    uid,
                    listType
                )
            }
        }
    }
}
