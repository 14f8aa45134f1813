/*
 * Fetches one page of a user's forum list from the server and turns the JSON reply into
 * UserCreatedTopicData. The GET returns the body directly, so the call blocks until the reply
 * arrives. Every failure, whether network, parsing, forbidden or a server error, comes back as a
 * data object carrying the exception rather than being thrown to the caller.
 */
package com.ss.android.buzz.topic.created

import android.net.Uri
import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.network.NetworkApiHolder
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.topic.usertopic.UserCreatedTopicData
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException

class UserForumRepository {

  companion object{
    private val CATEGORY_FORUM_LIST = "/topic/user_forum_list"
    private val PARAM_UID = "user_id"
    private val PARAM_OFFSET = "offset"
    private val IS_MY_POST_LIST = "list_type"
    private const val FORBIDDEN = 403
  }

  private val networkClient: NetworkClient  = NetworkClient.getDefault()

  fun fetchUserForumList(uid:Long,offset:Int): UserCreatedTopicData {
    // For example, uid 42 and offset 20 give a query of user_id=42&offset=20&list_type=1.
    val builder =  Uri.parse(NetworkApiHolder.getFullUrl(CATEGORY_FORUM_LIST)).buildUpon()
    builder.appendQueryParameter(PARAM_UID,uid.toString())
    builder.appendQueryParameter(PARAM_OFFSET,offset.toString())
    builder.appendQueryParameter(IS_MY_POST_LIST,"1")
    return try {
      val resp = networkClient.get(builder.toString())
      val buzzForumListModel: BaseResp<UserCreatedTopicData> = GsonProvider.getDefaultGson().fromJson(resp, object : TypeToken<BaseResp<UserCreatedTopicData>>()
      {}.type)
      // The 403 check runs before isSuccess, so a forbidden reply surfaces as ForbiddenException
      // rather than a generic server error.
      if (buzzForumListModel.permissionStatus == FORBIDDEN) {
        throw ForbiddenException(buzzForumListModel.permissionStatus)
      }
      // 检查返回状态是否成功
      if (!buzzForumListModel.isSuccess)
        // The raw body is parsed again into a JSON tree, so the exception carries the full server
        // response.
        throw ServerRespException(
          buzzForumListModel.errorCode,
          response = com.google.gson.JsonParser().parse(resp))

      // A successful reply with null data throws here and is wrapped by the catch below like any
      // other failure.
      buzzForumListModel.data!!
    }catch (ex:Exception){
      UserCreatedTopicData(exception  = ex)
    }
  }
}
