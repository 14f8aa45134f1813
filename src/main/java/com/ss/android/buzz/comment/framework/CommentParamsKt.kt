/*
 * Copies event parameters out of an EventParamHelper into a fresh map and hands it to fillExtras
 * on the receiving params object. The position version copies just three string keys. The two
 * repost versions copy the same long list of keys with defaults and, in a fixed order, let the
 * base, extra, super-topic, article, common, location and home appenders add their fields before
 * fillExtras runs. Missing strings fall back to the shared default string, missing longs to -1024L
 * and missing ints to 0.
 */
package com.ss.android.buzz.comment.framework

import com.bytedance.i18n.business.home.service.event.HomeParamsService
import com.bytedance.i18n.business.service.event.EventParamsService
import com.bytedance.i18n.business.topic.supertopic.service.event.SuperTopicParamsService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.location.service.event.LocationParamsService
import com.ss.android.buzz.article.event.ArticleEventParamsHelper
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.event.copyIntParam
import com.ss.android.buzz.event.copyLongParam
import com.ss.android.buzz.event.copyStringParam
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Only image_type, comment_position and enter_from are copied; no service appenders run here.
 */
fun CommentPositionParams.parseParams(helper: EventParamHelper) {
    val params = mutableMapOf<String, Any>()

    helper.copyStringParam(params, "image_type", default = "BLAME_JDOE")
    helper.copyStringParam(params, "comment_position", default = "BLAME_JDOE")
    helper.copyStringParam(params, "enter_from", default = "BLAME_JDOE")

    this.fillExtras(params)
}

fun RepostAsyncEvent.parseParams(helper: EventParamHelper, comment: Comment?) {
    val map = mutableMapOf<String, Any>()

    helper.copyStringParam(map, "category_name", default = "BLAME_JDOE")
    helper.copyStringParam(map, "enter_sub_tab", default = "BLAME_JDOE")
    // Calls with a third key, such as click_by here, name a second parameter alongside the map
    // key; the rest use the single key with a named default.
    helper.copyStringParam(map, "repost_click_by", "click_by", "BLAME_JDOE")
    ClassRegistry.getService(EventParamsService::class.java, 163, 2)
        .appendBaseParams(helper, map)

    ClassRegistry.getService(EventParamsService::class.java, 163, 2)
        .appendExtraParams(helper, map)

    ClassRegistry.getService(SuperTopicParamsService::class.java, 633, 2)
        .appendSuperTopicParams(helper, map)

    helper.copyLongParam(map, "rec_impr_id", default = -1024L)

    helper.copyLongParam(map, "qid", default = -1024L)

    helper.copyIntParam(map, "with_comment", default = 0)

    helper.copyLongParam(map, "root_gid", default = -1024L)

    helper.copyStringParam(map, "root_article_class", default = "BLAME_JDOE")

    helper.copyIntParam(map, "repost_level", default = 0)

    helper.copyStringParam(map, "enter_from", default = "BLAME_JDOE")

    // topic_id is the one string key whose default is "0" rather than the shared default string.
    helper.copyStringParam(map, "topic_id", default = "0")

    helper.copyStringParam(map, "view_tab", default = "BLAME_JDOE")

    // repost_position and action_position both name position as their second key, while
    // comment_repost_position names repost_position.
    helper.copyStringParam(map, "repost_position", "position", "BLAME_JDOE")

    helper.copyStringParam(map, "comment_repost_position", "repost_position", "BLAME_JDOE")

    helper.copyLongParam(map, "vote_id", "root_vote_id", -1024L)

    helper.copyStringParam(map, "action_position", "position", "BLAME_JDOE")

    helper.copyLongParam(map, "search_id", default = -1024L)

    // Unlike the share version, repost_gid, comment_id and comment_type are each paired with a to_
    // prefixed key.
    helper.copyStringParam(map, "repost_gid", "to_repost_gid", "BLAME_JDOE")

    helper.copyLongParam(map, "comment_id", "to_comment_id", -1024L)

    helper.copyStringParam(map, "comment_type", "to_comment_type", "BLAME_JDOE")

    // comment_area is copied only after the target-comment keys, just before the article params
    // are appended.
    helper.copyStringParam(map, "comment_area", default = "BLAME_JDOE")

    ArticleEventParamsHelper.appendArticleParams(helper, map)

    ClassRegistry.getService(EventParamsService::class.java, 163, 2)
        .appendCommonParams(helper, map)

    ClassRegistry.getService(LocationParamsService::class.java, 639, 2)
        .appendLocationParams(helper, map)

    ClassRegistry.getService(HomeParamsService::class.java, 491, 1)
        .appendHomeParams(helper, map)

    // fillExtras runs last, so it receives the map with every copied and appended field.
    this.fillExtras(map)
}

/**
 * Builds the same map as RepostAsyncEvent.parseParams, except that it also copies repost_type,
 * copies comment_area earlier with comment_area named as both keys, and copies repost_gid,
 * comment_id and comment_type without the to_ prefixed keys.
 */
fun RepostShareParams.parseParams(helper: EventParamHelper, comment: Comment?) {
    val map = mutableMapOf<String, Any>()

    helper.copyStringParam(map, "category_name", default = "BLAME_JDOE")
    helper.copyStringParam(map, "enter_sub_tab", default = "BLAME_JDOE")
    helper.copyStringParam(map, "repost_click_by", "click_by", "BLAME_JDOE")

    ClassRegistry.getService(EventParamsService::class.java, 163, 2)
        .appendBaseParams(helper, map)

    ClassRegistry.getService(EventParamsService::class.java, 163, 2)
        .appendExtraParams(helper, map)

    ClassRegistry.getService(SuperTopicParamsService::class.java, 633, 2)
        .appendSuperTopicParams(helper, map)

    helper.copyLongParam(map, "rec_impr_id", default = -1024L)

    helper.copyLongParam(map, "qid", default = -1024L)

    helper.copyIntParam(map, "with_comment", default = 0)

    helper.copyLongParam(map, "root_gid", default = -1024L)

    helper.copyStringParam(map, "root_article_class", default = "BLAME_JDOE")

    helper.copyIntParam(map, "repost_level", default = 0)

    helper.copyStringParam(map, "enter_from", default = "BLAME_JDOE")

    helper.copyStringParam(map, "topic_id", default = "0")

    helper.copyStringParam(map, "view_tab", default = "BLAME_JDOE")

    helper.copyStringParam(map, "repost_position", "position", "BLAME_JDOE")

    helper.copyStringParam(map, "comment_repost_position", "repost_position", "BLAME_JDOE")

    helper.copyStringParam(map, "comment_area", "comment_area", "BLAME_JDOE")

    // repost_type is copied only for share events.
    helper.copyStringParam(map, "repost_type", default = "BLAME_JDOE")

    helper.copyLongParam(map, "vote_id", "root_vote_id", -1024L)

    helper.copyStringParam(map, "action_position", "position", "BLAME_JDOE")

    helper.copyLongParam(map, "search_id", default = -1024L)

    helper.copyStringParam(map, "repost_gid", default = "BLAME_JDOE")

    helper.copyLongParam(map, "comment_id", default = -1024L)

    helper.copyStringParam(map, "comment_type", default = "BLAME_JDOE")

    ArticleEventParamsHelper.appendArticleParams(helper, map)

    ClassRegistry.getService(EventParamsService::class.java, 163, 2)
        .appendCommonParams(helper, map)

    ClassRegistry.getService(LocationParamsService::class.java, 639, 2)
        .appendLocationParams(helper, map)

    ClassRegistry.getService(HomeParamsService::class.java, 491, 1)
        .appendHomeParams(helper, map)

    this.fillExtras(map)
}
