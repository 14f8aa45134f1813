/*
 * Base for comment analytics events. report builds a parameter map through the overridable
 * fillParams, passes it to fillExtras, then dispatches the event itself through
 * AsyncEventDispatcher with the application context. fillParams first looks up the follow
 * relationship for the group's author and stores it back into the helper. It then lets the shared
 * service appenders fill the map, and finally writes login, position, location and per-comment
 * fields. Subclasses override fillParams, call super first, then add or replace keys.
 */
package com.ss.android.buzz.comment.framework

import com.bytedance.i18n.business.follow.relation.RelationshipServiceProvider
import com.bytedance.i18n.business.service.event.EventParamsService
import com.bytedance.i18n.business.topic.supertopic.service.event.SuperTopicParamsService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.comment.Comment
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

/**
 * comment and helper are transient, so they stay out of the event's serialized fields; with a null
 * comment no per-comment keys are written.
 */
abstract class CommentStatisticEvent(
    @Transient val comment: Comment?,
    @Transient val helper: EventParamHelper
) : AsyncEvent() {

    fun report() {
        val map = mutableMapOf<String, Any>()
        fillParams(map)

        readTopicId(map)
        fillExtras(map)
        AsyncEventDispatcher.dispatch(
            AppContextHolder.getInstance().getContext(),
            this
        )
    }

    /** The name that the comment list's view holders call [report] by. */
    fun send() = report()

    private fun readTopicId(map: MutableMap<String, Any>) {
        val topicId = map["topic_id"] as? String ?: return
    }

    open fun fillParams(map: MutableMap<String, Any>) {
        // The lookup chain is group_id, cached article, author id, relationship status; a null at
        // any step skips both flags, and a group_id that does not parse as a number throws and is
        // caught below.
        val groupId = helper.getParam("group_id")
        try {
            groupId?.let {
                val bzNews = ArticleCache.getArticle(it.toLong())
                val status = bzNews?.user?.id?.let {
                    RelationshipServiceProvider.getRelationshipService()
                        .getRelationshipStatus(it.toLong())?.value
                }
                status?.run {
                    // The flags go into the helper as 1 or 0, not into map.
                    helper.putParam(
                        "is_followed",
                        if (isFollowedByMe) 1 else 0
                    )

                    helper.putParam(
                        "is_following",
                        if (isFollowingMe) 1 else 0
                    )
                }
            }
        } catch (e: Exception) {
            // lookup failures leave the follow fields unset
        }

        helper.getParam("follow_group_type")?.let {
            map["follow_group_type"] = it
        }

        ClassRegistry.getService(EventParamsService::class.java, 163, 2)
            .appendBaseParams(helper, map)

        FeedShowTaskDelayConfigImpl
            .appendCommentParams(helper, map)

        ClassRegistry.getService(EventParamsService::class.java, 163, 2)
            .appendExtraParams(helper, map)

        ClassRegistry.getService(EventParamsService::class.java, 163, 2)
            .appendCommonParams(helper, map)

        ClassRegistry.getService(SuperTopicParamsService::class.java, 633, 2)
            .appendSuperTopicParams(helper, map)

        // When the helper lacks the label or is_login, the map gets the four-letter string "null",
        // not a missing key.
        helper.getParam("comment_relation_label")?.let {
            map["comment_relation_label"] = it
        } ?: kotlin.run {
            map["comment_relation_label"] = "null"
        }

        helper.getParam("is_login")?.let {
            map["is_login"] = it
        } ?: kotlin.run {
            map["is_login"] = "null"
        }

        helper.getParamOrDefault(
            "topic_id",
            "0"
        ).let {
            map["topic_id"] = it
        }

        // Without comment_view_position the value defaults to "comment_area"; position below is ""
        // when comment_write_position is absent.
        map["comment_position"] =
            helper.getParamOrDefault("comment_view_position", "comment_area")

        var position = helper.getParam("comment_write_position")
            ?.toString() ?: ""

        map["position"] = position

        helper.getParam("poi_id")?.let {
            map["poi_id"] = it
        }

        helper.getParam("location")?.let {
            map["location"] = it
        }

        helper.getParam("source_category_name")?.let {
            map["source_category_name"] = it
        }

        comment?.run {
            map["comment_id"] = id.toString()
            map["to_comment_id"] = replyTargetId
            map["root_comment_id"] = threadRootId.toString()
            map["level"] = if (!isRootComment) 1 else 0

            // An explicit comment_type in the helper wins; otherwise a root comment is "comment"
            // and a reply "comment_reply", matching level 0 and 1 above.
            if (!helper.hasParam("comment_type"))
                map["comment_type"] =
                    if (isRootComment) "comment" else "comment_reply"
            else
                map["comment_type"] = helper.getParam("comment_type") ?: ""

            map["is_hot_comment"] = if (isGodComment) 1 else 0
            map["is_crawled"] = isCrawled

            // image_type joins an emoji marker and a media marker with a comma, looking only at
            // the first image: emoji plus commentImageType 2 gives "emoji,local_gif", no emoji and
            // type 3 gives "gifskey", no images gives "emoji" or "".
            var imageType = ""
            if (hasEmoji())
                imageType = "emoji"

            if (imageList?.isNotEmpty() == true) {
                imageList!![0].run {
                    map["with_media"] = 1
                    // with_media_type depends only on isGif, independently of the commentImageType
                    // used for image_type.
                    map["with_media_type"] = if (isGif) "gif" else "local_img"
                    if (hasEmoji()) {
                        imageType += ","
                    }
                    imageType += when {
                        commentImageType == 2 -> "local_gif" // gif
                        commentImageType == 3 -> "gifskey" // gif
                        else -> "local_img" // 图片
                    }
                }
            } else {
                map["with_media"] = 0
            }

            map["image_type"] = imageType
        }
    }

}
