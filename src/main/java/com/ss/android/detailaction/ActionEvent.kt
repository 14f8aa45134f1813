/*
 * Models one user action on a detail page and turns it into a JSON event string. The companion
 * object holds the code tables. actionNames maps an action code (its index) to a name, and
 * actionMap is its lazily built reverse. targetNames does the same for target types. toJson looks
 * up both names, writes ids from idInfo according to the target type, merges extJson, and returns
 * null when any step fails. isValid checks the fields on its own terms.
 */
package com.ss.android.detailaction

import android.text.TextUtils

import com.bytedance.i18n.sdk.core.utils.json.concat
import com.bytedance.i18n.sdk.core.utils.string.StringUtils

import java.util.concurrent.ConcurrentHashMap

import org.json.JSONObject

/**
 * 详情页用户行为事件（点赞、评论、分享等）数据类
 */
class ActionEvent constructor(
    id_info: DetailStats,
    val actionType: Int,
    val targetType: Int,
    val extJson: String,
    val time: Long
) {

    /**
     * Declared nullable although the constructor parameter is not, so toJson and isValid still
     * test it for null.
     */
    val idInfo: DetailStats? = id_info

    fun toJson(): String? {
        // A code of 0, or one at or past the size of actionNames, gives null here, so toJson
        // returns null.
        val action = getActionName(actionType)
        if (!StringUtils.isEmpty(action) && idInfo != null) {
            try {
                val json = JSONObject()
                // Integer division drops the last three digits, e.g. 1234567 becomes 1234.
                json.put("time", time / 1000)
                json.put("action_type", action)
                // Type 3 gives "alert", which has no constant. An unknown type gives null, and
                // JSONObject.put with a null value removes the key, so target_type is left out.
                json.put("target_type", getTargetName(targetType))
                if (targetType == TARGET_TYPE_ARTICLE || targetType == TARGET_TYPE_COMMENT) {
                    // Article and comment events carry the timestamp, duration and count of idInfo
                    // as group_id, item_id and aggr_type.
                    json.put("group_id", idInfo.timestamp)
                    json.put("item_id", idInfo.duration)
                    json.put("aggr_type", idInfo.count)
                }
                if (!TextUtils.isEmpty(extJson)) {
                    try {
                        val extJsonWithDefault = JSONObject(extJson)
                        // concat adds the keys of extJson to the event. A string that does not
                        // parse as a JSON object is skipped without error.
                        json.concat(extJsonWithDefault)
                    } catch (exception: Exception) {
                    }
                }

                // For widget targets, extJson is parsed again after the id is set. If it is
                // empty or does not parse, it is skipped and the event is still written.
                if (targetType == TARGET_TYPE_WIDGET) {
                    json.put("id", idInfo.timestamp)
                    try {
                        json.concat(JSONObject(extJson))
                    } catch (exception: Exception) {
                    }
                }
                if (targetType == TARGET_TYPE_PROMOTING) {
                    // Promoting events set group_id after the merge, so a group_id in extJson is
                    // replaced.
                    json.put("group_id", idInfo.timestamp)
                } else if (targetType == TARGET_TYPE_SOURCE_INFO && (!json.has("id") || StringUtils.isEmpty(
                        json.getString("id")
                    ))
                ) {
                    // Source-info events fall back to duration only when extJson gave no id or an
                    // empty one.
                    json.put("id", idInfo.duration)
                }
                return json.toString()
            } catch (e: Exception) {
                // ignore
            }
        }

        // Reached when the action name is missing or empty, or when any JSON step throws.
        return null
    }

    /**
     * 是否有效
     *
     */
    fun isValid(): Boolean {
        // Only checks actionType > 0, so a valid event whose code is past the end of actionNames
        // can still get null from toJson.
        return if (idInfo == null) {
            false
        } else idInfo.timestamp >= 0L && actionType > 0 && time > 0
    }

    companion object {

        const val TARGET_TYPE_ARTICLE = 1
        const val TARGET_TYPE_COMMENT = 2
        const val TARGET_TYPE_WIDGET = 4
        const val TARGET_TYPE_SOURCE_INFO = 5
        const val TARGET_TYPE_PROMOTING = 6

        /**
         * Indexed by target type with index 0 unused, so getTargetName(4) gives "widget" while 0
         * or 7 give null.
         */
        private val targetNames = arrayOf("", "article", "comment", "alert", "widget", "source_info","promoting")

        @JvmStatic
        fun getTargetName(type: Int): String? {
            return if (type > 0 && type < targetNames.size) {
                targetNames[type]
            } else null
        }

        const val ACTION_TYPE_UNKNOWN = 0

        /**
         * Holds exactly the action names that getChannelName maps to a non-empty channel.
         */
        private val shareChannels = mutableListOf(
            "system_exposed",
            "share_system",
            "share_messenger",
            "share_whatsapp",
            "share_facebook",
            "share_twitter",
            "share_line",
            "message",
            "whatsapp_status",
            "facebook",
            "telegram",
            "youtube",
            "insStory",
            "instagram",
            "snapchat",
            "zalo"
        )

        @JvmStatic
        fun isShareChannel(action: String?): Boolean {
            // A null action is never in the list, so it gives false.
            return shareChannels.contains(action)
        }

        @JvmStatic
        fun getChannelName(action: String?): String {
            // Most names drop the share_ prefix. "facebook" maps to "facebook_story" and both
            // system names map to "system". Any other value, null included, gives an empty string.
            return when (action) {
                "share_twitter" -> "twitter"
                "share_facebook" -> "facebook"
                "facebook" -> "facebook_story"
                "share_whatsapp" -> "whatsapp"
                "whatsapp_status" -> "whatsapp_status"
                "share_line" -> "line"
                "share_messenger" -> "messenger"
                "message" -> "message"
                "youtube" -> "youtube"
                "telegram" -> "telegram"
                "insStory" -> "instagram_story"
                "instagram" -> "instagram"
                "snapchat" -> "snapchat"
                "zalo" -> "zalo"
                "share_system", "system_exposed" -> "system"
                else -> ""
            }
        }

        /**
         * The index of each name is its action code, e.g. "digg" is 1 and "share" is 7. Inserting
         * or reordering entries changes every later code. Index 0 stands for ACTION_TYPE_UNKNOWN.
         */
        val actionNames = arrayOf(
            "",
            "digg",
            "bury",
            "download",
            "favorite",
            "unfavorite",
            "play",
            "share",
            "comment",
            "dislike",
            "undislike",
            "share_wechat_session",
            "share_wechat_moments",
            "share_system",
            "like",
            "unlike",
            "share_facebook",
            "share_twitter",
            "hide",
            "alert_click",
            "share_weibo",
            "undigg",
            "unbury",
            "subscribe",
            "unsubscribe",
            "share_messenger",
            "share_whatsapp",
            "hide_promoting",
            "share_line",
            "report",
            "message",
            "delete_history",
            "email",
            "system_exposed",
            "kakao_talk",
            "kakao_story",
            "band",
            "pin",
            "unpin",
            "whatsapp_apk",
            "whatsapp_status",
            "whatsapp_contact",
            "feature",
            "stick",
            "delete",
            "facebook",
            "xender",
            "instagram",
            "youtube",
            "telegram",
            "insStory",
            "snapchat",
            "zalo"
        )

        // 行为名称到其在actionNames中下标的映射
        private val actionMap: ConcurrentHashMap<String, Int> by lazy {
            ConcurrentHashMap<String, Int>().apply {
                // Starts at 1 and skips empty names, so the unknown slot never gets an entry. If a
                // name appeared twice, the later index would win.
                for (i in 1 until actionNames.size) {
                    if (!StringUtils.isEmpty(actionNames[i])) {
                        put(actionNames[i], i)
                    }
                }
            }
        }

        @JvmStatic
        fun getActionCode(action: String?): Int {

            if (action == null) {
                return ACTION_TYPE_UNKNOWN
            }
            val actionType = actionMap[action]
            // e.g. "share" gives 7, while a name not in the table gives 0.
            return if (actionType != null && actionType > 0 && actionType < actionNames.size) {
                actionType
            } else ACTION_TYPE_UNKNOWN
        }

        @JvmStatic
        fun getActionName(type: Int): String? {
            // The inverse of getActionCode: 7 gives "share", but 0 gives null rather than the
            // empty entry.
            return if (type > 0 && type < actionNames.size) {
                actionNames[type]
            } else null
        }
    }
}
