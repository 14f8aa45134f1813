/*
 * Records the analytics payload for a failed comment post. The event name follows the same
 * reply-or-root rule as the success event, with a "_fail" suffix. fillParams adds the write
 * position, the reply-only media and hot fields of the target, the two codes given to the
 * constructor, and the gif fields from the helper. Unlike the success event, it calls no common or
 * extra fillers.
 */
package com.ss.android.buzz.comment.framework

import com.ss.android.buzz.comment.Comment
import com.ss.android.framework.statistic.params.EventParamHelper

class PostCommentFailEvent(
        comment: Comment,
        @Transient val targetComment: Comment?,
        eventHelper: EventParamHelper,
        var errorCode: String?,
        var permissionCode: String) : CommentStatisticEvent(comment, eventHelper) {
    override fun getEventName(): String {
        val commentVal = comment
        return if (commentVal != null && !commentVal.isRootComment) {
            "rt_comment_post_comment_fail"
        } else {
            "rt_post_comment_fail"
        }
    }

    override fun fillParams(map: MutableMap<String, Any>) {
        super.fillParams(map)
        map["position"] = helper.getParam("comment_write_position", "")
        val commentVal = comment
        // As in the success event, only replies describe the target's first image and hot status.
        if (commentVal != null && !commentVal.isRootComment) {
            val imageList = targetComment?.imageList
            if (imageList != null) {
                if (imageList.isNotEmpty()) {
                    val image = imageList[0]
                    map["to_media"] = 1
                    map["to_media_type"] = if (image.isGif) "gif" else "local_img"
                } else {
                    map["to_media"] = 0
                }
            } else {
                map["to_media"] = 0
            }
            targetComment?.let { map["to_hot_comment"] = if (it.isGodComment) 1 else 0 }
        }
        // A null error code is sent as an empty string so the key is always present.
        map["error_code"] = errorCode ?: ""
        map["permission_code"] = permissionCode ?: ""

        map["gif_id"] = helper.getParam("gif_id", "")
        map["gif_tab"] = helper.getParam("gif_tab", "")
        map["gif_search"] = helper.getParam("gif_search", "")
    }

}
