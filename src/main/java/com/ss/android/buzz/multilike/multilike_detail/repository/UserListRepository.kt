/*
 * Keeps the user list gathered so far between page loads and turns it into items for a paged
 * screen. fetchUserList asks for the next page, starting at the offset stored in listModel, on the
 * IO dispatcher and returns any failure as a model that carries the exception instead of throwing
 * it. loadUserList then either builds error items or syncs each user's follow status, merges the
 * page into listModel and rebuilds the items. refresh does the same merge for a page it is handed.
 * Offset and hasMore come from the last merged page, so two fetches running at once would both
 * request the same offset.
 */
package com.ss.android.buzz.multilike.multilike_detail.repository

import android.net.Uri
import com.bytedance.i18n.business.follow.relation.RelationshipServiceProvider
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.ss.android.buzz.multilike.multilike_detail.model.FooterItem
import com.ss.android.buzz.multilike.multilike_detail.model.MultiLikeDetailItem
import com.ss.android.buzz.multilike.multilike_detail.model.MultiLikeUser
import com.ss.android.buzz.multilike.multilike_detail.model.PageStateItem
import com.ss.android.buzz.multilike.multilike_detail.model.UserItem
import com.ss.android.buzz.multilike.multilike_detail.model.UserListModel
import com.ss.android.uilib.pagestate.IFooterState
import com.ss.android.uilib.pagestate.IPageState
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.withContext
import world.social.group.video.share.R

class UserListRepository {

    /**
     * Pages merged so far, or null until the first successful merge; its offset drives the next
     * request and its data feeds the item builders.
     */
    private var listModel: UserListModel? = null

    /**
     * Before any users are known this shows a full-page loading state; after that it shows the
     * known users plus a loading footer, whatever hasMore says.
     */
    fun buildListItems(): List<MultiLikeDetailItem> {
        val items = ArrayList<MultiLikeDetailItem>()
        if (listModel?.data.isNullOrEmpty()) {
            items.add(PageStateItem(IPageState.PageState.PageState_LOADING))
        } else {
            listModel?.data?.forEach {
                items.add(UserItem(it))
            }
            items.add(FooterItem(IFooterState.FooterState.Footer_LOADING, R.string.acg))
        }
        return items
    }

    /**
     * Sends each user's follow flags (1 means true) to the shared relationship service; users with
     * no id are skipped.
     */
    private fun updateLikeStatus(multiLikeUsers: List<MultiLikeUser>?) {
        multiLikeUsers?.forEach {
            it.userId?.let { userId ->
                RelationshipServiceProvider.getRelationshipService().updateRelationshipStatus(userId, it.isFollowing == 1L, it.isFollowed == 1L)
            }
        }
    }

    /**
     * Unlike loadUserList, this never checks the page's exception field, so it treats the given
     * page as a success.
     */
    fun refresh(userListModel: UserListModel): List<MultiLikeDetailItem> {
        updateLikeStatus(userListModel.data)
        listModel = mergeModels(listModel, userListModel)

        return buildItemsFromModel(listModel)
    }

    suspend fun loadUserList(groupId: Long, actionType: Int, source: Int?, isAll: Boolean): List<MultiLikeDetailItem> {
        val userListModel = fetchUserList(groupId, actionType, source, isAll)
        // A failed fetch leaves listModel as it was, so a retry asks for the same offset again.
        val itemList = if (userListModel.exception != null) {
            buildErrorItems(userListModel.offset ?: 0)
        } else {
            updateLikeStatus(userListModel.data)
            listModel = mergeModels(listModel, userListModel)
            buildItemsFromModel(listModel)
        }
        return itemList
    }

    private fun buildErrorItems(offset: Int): List<MultiLikeDetailItem> {
        val items = ArrayList<MultiLikeDetailItem>()
        // The offset is the one the failed request used, so 0 means nothing has loaded yet and the
        // whole page shows the error; on later pages the loaded users stay and only the footer
        // shows it. The message depends on whether the network is connected.
        val isFirstPage = offset <= 0
        if (isFirstPage) {
            items.add(
                PageStateItem(
                    IPageState.PageState.PageState_ERROR,
                    if (CoreUtils.network.isConnected()) R.string.ace else R.string.acn,
                    R.string.k7
                )
            )
        } else {
            listModel?.data?.forEach {
                items.add(UserItem(it))
            }
            items.add(
                FooterItem(
                    IFooterState.FooterState.Footer_ERROR,
                    if (CoreUtils.network.isConnected()) R.string.acd else R.string.acf,
                    R.string.acw
                )
            )
        }
        return items
    }

    private fun buildItemsFromModel(userListModel: UserListModel?): List<MultiLikeDetailItem> {
        val itemList = ArrayList<MultiLikeDetailItem>()
        // Empty data after a successful merge means the item has no users at all. The footer
        // appears only while hasMore is true; a null hasMore counts as false.
        if (userListModel?.data.isNullOrEmpty()) {
            itemList.add(PageStateItem(IPageState.PageState.PageState_NODATA, R.string.aw2))
        } else {
            userListModel?.data?.forEach {
                itemList.add(UserItem(it))
            }
            if (true == userListModel?.hasMore) {
                itemList.add(FooterItem(IFooterState.FooterState.Footer_LOADING, R.string.acg))
            }
        }
        return itemList
    }

    /**
     * Old users keep their order and the new page's users go after them, with duplicates removed;
     * offset and hasMore come from the new page. Example: old [A, B] plus new [B, C] with offset
     * 100 gives [A, B, C] at offset 100.
     */
    private fun mergeModels(old: UserListModel?, new: UserListModel): UserListModel {
        if (old == null) {
            return new
        } else {
            val userList = ArrayList<MultiLikeUser>()
            userList.addAll(old.data ?: emptyList())
            userList.addAll((filterDuplicates(old, new).data ?: emptyList()))
            return UserListModel(offset = new.offset, hasMore = new.hasMore, data = userList)
        }
    }

    // Removes users of the new page that are already contained in the old list.
    private fun filterDuplicates(old: UserListModel, new: UserListModel): UserListModel {
        // This removes items from new.data in place through its iterator, so that list must
        // support removal. Users with a null id are always kept.
        if (new.data != null && old.data != null) {
            val iterator = new.data!!.iterator()
            while (iterator.hasNext()) {
                val user = iterator.next()
                if (user.userId != null && old.data!!.any {
                    oldUser -> user.userId == oldUser.userId
                }) {
                    iterator.remove()
                }
            }
        }
        return new
    }

    suspend fun fetchUserList(groupId: Long, actionType: Int, source: Int?, isAll: Boolean): UserListModel {
        return withContext(ThreadPools.ioDispatcher()) {
            // The first call has no listModel and so sends offset 0.
            val offset = listModel?.offset ?: 0
            val urlStr = Uri.parse(NetworkApiHolder.buildUrl("/action/user_list")).buildUpon().apply {
                appendQueryParameter("action_type", actionType.toString())
                source?.let {
                    appendQueryParameter("source", source.toString())
                }
                appendQueryParameter("offset", offset.toString())
                // The page size is fixed at 50 users.
                appendQueryParameter("limit", 50.toString())
                appendQueryParameter("group_id", groupId.toString())
                appendQueryParameter("is_all", isAll.toString())
            }.toString()

            try {
                val responseStr = FrameApiClient.getAsString(urlStr)
                val baseResp = GsonProvider.getDefaultGson().fromJson<BaseResp<UserListModel>>(
                    responseStr,
                    BaseRespTypeToken().type
                )
                // A 403 permission status takes priority over isSuccess.
                if (baseResp.permissionStatus == 403) {
                    throw ForbiddenException(baseResp.permissionStatus)
                } else if (baseResp.isSuccess == true) {
                    // If a success has null data, this throws and is turned into an error model by
                    // the catch below.
                    baseResp.data!!
                } else {
                    throw ServerRespException(
                        baseResp.errorCode,
                        response = com.google.gson.JsonParser().parse(responseStr)
                    )
                }
            } catch (e: Exception) {
                // Every exception, including network and parse errors, becomes a model with its
                // exception set; it echoes the requested offset so buildErrorItems can tell the
                // first page from later ones.
                UserListModel(exception = e, offset = offset, hasMore = listModel?.hasMore)
            }
        }
    }

    companion object
}
