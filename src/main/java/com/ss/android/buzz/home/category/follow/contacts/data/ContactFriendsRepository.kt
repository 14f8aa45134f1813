/*
 * Fetches pages of contact friends from the /contact/friends endpoint on a background coroutine,
 * using an offset query parameter. Both public loaders go through requestPage. It parses the JSON
 * into a BaseResp wrapper and turns a 403 permission status or an unsuccessful response into an
 * exception. It also pushes each listed user's follow state into the shared UserFollowHelper
 * before handing the page to the caller. Callbacks run on the background dispatcher, not the main
 * thread.
 */
package com.ss.android.buzz.home.category.follow.contacts.data

import android.net.Uri
import com.bytedance.i18n.business.relation.follow.UserFollowHelper
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ContactFriendsRepository {

    /**
     * Receives the outcome of a page request; since both methods are called from a background
     * dispatcher, UI work must be posted elsewhere.
     */
    interface ContactFriendsLoadCallback {
        fun onLoaded(page : ContactFriendsPage)
        fun onError(error: Exception)
    }

    fun loadFirstPage(loadCallback: ContactFriendsLoadCallback) {
        requestPage(0, loadCallback)
    }

    fun loadPage(offset: Int, loadCallback: ContactFriendsLoadCallback) {
        requestPage(offset, loadCallback)
    }

    /**
     * Launches in GlobalScope, so the request is never cancelled with a caller; offset 20, for
     * example, produces the resolved API URL with ?offset=20 appended.
     */
    private fun requestPage(offset: Int, loadCallback: ContactFriendsLoadCallback) {
        GlobalScope.launch(ThreadPools.backgroundDispatcher()) {
            val deliveryUrl = Uri.parse(NetworkApiHolder.getApiUrl("/contact/friends")).buildUpon()
            deliveryUrl.appendQueryParameter("offset", offset.toString())

            try {
                val content = FrameApiClient.getAsString(deliveryUrl.toString())
                val resp = GsonProvider.getDefaultGson().fromJson<BaseResp<ContactFriendsPage>>(content, object : TypeToken<BaseResp<ContactFriendsPage>>() {}.type)

                // Checked before isSuccess so that a forbidden response surfaces as
                // ForbiddenException rather than a generic ServerRespException.
                if (resp.permissionStatus == 403) {
                    throw ForbiddenException(resp.permissionStatus)
                }
                if (!resp.isSuccess) {
                    throw ServerRespException(resp.errorCode, responseBody = JsonParser().parse(content))
                }

                // A null data field throws here and is reported through onError by the catch
                // below.
                val contactFriendsPage = resp.data!!

                // Syncing follow states before onLoaded means UserFollowHelper already agrees with
                // the page when the caller renders it.
                updateFollowStatesFor(contactFriendsPage)

                loadCallback.onLoaded(contactFriendsPage)

            } catch (e: Exception) {
                // Network, parse and server errors all land here, as do exceptions thrown from
                // inside onLoaded itself.
                loadCallback.onError(e)
            }
        }
    }

    private fun updateFollowStatesFor(page: ContactFriendsPage) {
        val users = page.users
        if (users.isNullOrEmpty()) return

        users.forEach { user ->
            val isFollowed = user.isFollowed
            // Users with a null follow flag, or a null or zero id, are skipped and their stored
            // state is left untouched.
            if (isFollowed != null) {
                val uid = user.userId
                if (uid != null && uid != 0L) {
                    UserFollowHelper.getInstance().updateFollowState(uid, isFollowed, user.followExtra)
                }
            }
        }
    }
}
