/*
 * Holds extra send-response information for a message, read from a Base64-encoded JSON string kept
 * in the message's local extension map. Gson fills the three optional fields from the snake_case
 * keys named in their annotations.
 */
package com.bytedance.i18n.im.conversation_detail.model

import android.util.Base64
import com.bytedance.im.core.model.Message
import com.google.gson.annotations.SerializedName
import com.ss.android.utils.GsonProvider

class MessageExtraInfo(
  @SerializedName("forbidden_type")
  val forbiddenType: Int? = null,
  @SerializedName("forbidden_msg")
  val forbiddenMsg: String? = null,
  @SerializedName("inline_msg")
  val inlineMsg: String? = null
) {

  override fun toString(): String {
    return "MessageExtraInfo(forbiddenType=$forbiddenType, forbiddenMsg=$forbiddenMsg, inlineMsg=$inlineMsg)"
  }


  companion object {

    fun parse(message: Message?): MessageExtraInfo? {
      if (message == null) return null
      val extra = message.localExt["s:send_response_extra_msg"] as String?
      val extraMsgString = String(Base64.decode(extra ?: "", Base64.NO_WRAP), Charsets.UTF_8)
      var extraMsg: MessageExtraInfo? = null
      // A missing entry is decoded from an empty string and gives an empty result, so parse
      // returns null without trying JSON.
      if (extraMsgString.isNotEmpty()) {
        try {
          extraMsg = GsonProvider.getGson().fromJson(extraMsgString, MessageExtraInfo::class.java)
        } catch (e: Exception) {
          // malformed extra info is ignored
        }
      }
      return extraMsg
    }
  }
}
