/*
 * Fetches the social friend list for one entrance source and keeps the result in process-wide
 * state. fetchFriends records comeFrom, posts it, parses a BaseResp<FacebookFriendsList>, stores
 * the wrapped friends and then calls the listener. The row views later read friends and comeFrom
 * from here, so both reflect the most recent fetch.
 */
package com.ss.android.buzz.home.category.follow.facebook.repo

import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils.UrlBuilder
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.home.category.follow.contacts.view.ContactUserItem
import com.ss.android.buzz.home.category.follow.facebook.listener.FacebookFollowListener
import com.ss.android.buzz.home.category.follow.facebook.model.FacebookFriendsList
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object SocialFriendsRepository {
  private const val TAG = "SocialFriendsRepository"
  /**
   * Replaced as a whole on each successful fetch, and stays null until the first one.
   */
  var friends: List<ContactUserItem>? = null
    private set
  // Failures of the request are silently ignored
  private val exceptionHandler = object : CoroutineExceptionHandler,
    AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
    }
  }
  /**
   * Written when the coroutine starts, before the request, so it changes even when that request
   * later fails.
   */
  var comeFrom: Int? = 0
    private set

  /**
   * The exceptions thrown below end the coroutine and reach the empty handler, so the callback
   * runs only on success.
   */
  fun fetchFriends(callback: FacebookFollowListener, comeFrom: Int?) {
    CoroutineScope(ThreadPools.io() + exceptionHandler).launch {
      this@SocialFriendsRepository.comeFrom = comeFrom
      val url =
        UrlBuilder.parse(NetworkApiHolder.findApi("/user_account/social_friend")).build()
      val params = JsonObject()
      params.addProperty("come_from", comeFrom)
      val res = FrameApiClient.postForm2(url, body = params)
      val apiResp: BaseResp<FacebookFriendsList> = GsonProvider.get().fromJson(
        res,
        (object : TypeToken<BaseResp<FacebookFriendsList>>() {}).type
      )
      // The 403 check comes first, so it raises ForbiddenException even when isSuccess is true.
      if (apiResp.permissionStatus == 403) {
        throw ForbiddenException(apiResp.permissionStatus)
      } else if (!apiResp.isSuccess) {
        throw ServerRespException(apiResp.errorCode, response = JsonParser().parse(res))
      }
      // A null payload throws here as well; friends is updated before the listener is called on
      // this same coroutine.
      apiResp.data!!.run {
        convertAndStore(this)
        callback.onFollowResult(this)
      }
    }
  }

  /**
   * A null friendsList stores an empty list, not null.
   */
  private fun convertAndStore(data: FacebookFriendsList) {
    val list = data.friendsList
    val model = mutableListOf<ContactUserItem>()
    list?.forEach {
      model.add(ContactUserItem(it))
    }
    friends = model
  }
}
