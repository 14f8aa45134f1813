/*
 * Records the analytics payload sent when a comment is posted, on top of CommentStatisticEvent.
 * getEventName picks between two event names depending on whether the posted comment is a reply,
 * meaning a non-root comment. fillParams lets the base class fill the map first, then adds values
 * from the EventParamHelper and from the target comment. Fields about the target's media and hot
 * status are written only for replies. Ids fall back from the target comment to helper strings and
 * then to 0L, and the shared common and extra fillers run last.
 */
package com.ss.android.buzz.comment.framework

import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.util.RelationshipViewUtils
import com.ss.android.framework.statistic.params.EventParamHelper

class PostCommentEvent(comment: Comment,
                       @Transient val targetComment: Comment?,
                       eventHelper: EventParamHelper
) : CommentStatisticEvent(comment, eventHelper) {

    override fun getEventName(): String {
        val commentVal = comment
        // A null comment counts as a root comment, so it yields "rt_post_comment".
        return if (commentVal != null && !commentVal.isRootComment) {
            "rt_comment_post_comment"
        } else {
            "rt_post_comment"
        }
    }

    override fun fillParams(map: MutableMap<String, Any>) {
        super.fillParams(map)

        // position is always written, and is an empty string when the helper lacks
        // comment_write_position.
        map["position"] = helper.getParam("comment_write_position", "")
        // These four keys are added only when the helper has a value; otherwise they are left out
        // of the map rather than blanked.
        helper.getString("poi_id")?.run { map["poi_id"] = this }
        helper.getString("location")?.run { map["location"] = this }
        helper.getString("source_category_name")?.run { map["source_category_name"] = this }
        helper.getString("if_zero_comment")?.run { map["if_zero_comment"] = this }

        // The value is 1 only when the comment has emoji; a null comment gives 0.
        map["if_emoji"] = comment?.run { if(hasEmoji) 1 else 0 } ?: 0

        val commentVal = comment
        // The media and hot-comment fields describe the comment being replied to, so root comments
        // leave them out.
        if (commentVal != null && !commentVal.isRootComment) {
            val imageList = targetComment?.imageList
            if (imageList != null) {
                if (imageList.isNotEmpty()) {
                    // Only the first image sets the type: a list of [gif, png] gives to_media=1
                    // and to_media_type="gif".
                    val image = imageList[0]
                    map["to_media"] = 1
                    map["to_media_type"] = if (image.isGif) "gif" else "local_img"
                } else {
                    map["to_media"] = 0
                }
            } else {
                // A missing target or image list reports 0, the same as an empty list.
                map["to_media"] = 0
            }
            // to_hot_comment is omitted when there is no target comment.
            targetComment?.let { map["to_hot_comment"] = if (it.isGodComment) 1 else 0 }
        }
        map["result"] = helper.getParam("result", "")
        map["duration"] = helper.getParam("duration", "")
        map["gif_id"] = helper.getParam("gif_id", "")
        map["gif_tab"] = helper.getParam("gif_tab", "")
        map["gif_search"] = helper.getParam("gif_search", "")
        map["search_id"] = helper.getParam("search_id", 0L)
        // group_id only gates this key and its value is not used; with no target, the relation
        // passed is null.
        helper.getString("group_id")?.also {
            map["comment_relation_label"] = RelationshipViewUtils.getRelationTypeText(targetComment?.relation)
        }
        helper.getString("click_reply_position")?.run { map["click_reply_position"] = this }
        map["root_comment_id"] = targetComment?.threadRootId ?: 0L
        // Precedence is the target's id, then the helper's comment_id string, then 0L, so the
        // stored value may be a Long or a String.
        map["to_comment_id"] = targetComment?.id ?: helper.getString("comment_id") ?: 0L
        map["enter_sub_tab"] = helper.getString("enter_sub_tab") ?: ""

        map["to_repost_gid"] = targetComment?.relatedRepostGid ?: helper.getString("repost_gid") ?:0L
        // A null target also counts as "comment_reply".
        map["to_comment_type"] = if (targetComment?.isRootComment == true) "comment" else "comment_reply"

        // Empty strings are skipped here and in the repost block below.
        helper.getString("comment_position")?.takeIf{it.isNotEmpty()}?.run {
            map["comment_position"] = this
        }

        // A repost position overrides the plain comment position
        helper.getString("repost_comment_position")?.takeIf{it.isNotEmpty()}?.run {
            // The comment_position key is kept but blanked, and the repost value is read from the
            // helper again.
            map["comment_position"] = ""
            map["repost_comment_position"] = helper.getString("repost_comment_position") ?: ""
        }

        // These run after all event-specific keys, so any key they write replaces the value set
        // above.
        com.ss.android.buzz.article.event.CommonParamsFiller.fill(helper, map)
        com.ss.android.buzz.article.event.ExtraParamsFiller.fill(helper, map)
    }
}
