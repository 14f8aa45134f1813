/*
 * Collects the statistic parameters that detail-page events carry. fillDetailParams passes the
 * same EventParamHelper and target map to StatParamUtils once per key, pairing each key with a
 * default of the matching type: string, long or int. The calls run in a fixed order, one per key,
 * and the object keeps no state of its own, so it can be called again with different maps.
 */
package com.ss.android.application.article.share.refactor.event

import com.ss.android.buzz.event.StatParamUtils
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * 详情事件的参数填充器
 */
object DetailEventParamFiller {
    @Suppress("LongMethod")
    fun fillDetailParams(eventParamHelper: EventParamHelper, eventMap: MutableMap<String, Any>) {
        // impr_id is filled as a string, while source_impr_id further down is filled as a long.
        // The two keys therefore take defaults of different types.
        StatParamUtils.fillStringParam(
            eventParamHelper,
            eventMap,
            "impr_id",
            defaultValue = "BLAME_JANEDOE"
        )
        // Long keys here all use -1024L as their default. Int keys use either 0 or -2048, so a
        // key's default comes from its own call, not from its type.
        StatParamUtils.fillLongParam(
            eventParamHelper,
            eventMap,
            "group_id",
            defaultValue = -1024L
        )
        StatParamUtils.fillLongParam(
            eventParamHelper,
            eventMap,
            "item_id",
            defaultValue = -1024L
        )
        StatParamUtils.fillLongParam(
            eventParamHelper,
            eventMap,
            "media_id",
            defaultValue = -1024L
        )
        StatParamUtils.fillStringParam(
            eventParamHelper,
            eventMap,
            "enter_from",
            defaultValue = "BLAME_JANEDOE"
        )
        StatParamUtils.fillStringParam(
            eventParamHelper,
            eventMap,
            "category_name",
            defaultValue = "BLAME_JANEDOE"
        )
        StatParamUtils.fillStringParam(
            eventParamHelper,
            eventMap,
            "View Tab",
            defaultValue = "BLAME_JANEDOE"
        )
        // The is_ flags and in_animation_state are filled as ints defaulting to 0. The exception
        // is is_self_homepage below, which defaults to -2048.
        StatParamUtils.fillIntParam(
            eventParamHelper,
            eventMap,
            "is_followed",
            defaultValue = 0
        )
        StatParamUtils.fillIntParam(
            eventParamHelper,
            eventMap,
            "is_following",
            defaultValue = 0
        )
        StatParamUtils.fillIntParam(
            eventParamHelper,
            eventMap,
            "is_fullscreen",
            defaultValue = 0
        )
        StatParamUtils.fillStringParam(
            eventParamHelper,
            eventMap,
            "article_class",
            defaultValue = "BLAME_JANEDOE"
        )
        StatParamUtils.fillIntParam(
            eventParamHelper,
            eventMap,
            "in_animation_state",
            defaultValue = 0
        )

        StatParamUtils.fillIntParam(
            eventParamHelper,
            eventMap,
            "with_link",
            defaultValue = 0
        )
        StatParamUtils.fillStringParam(
            eventParamHelper,
            eventMap,
            "detail_type",
            defaultValue = "BLAME_JANEDOE"
        )

        StatParamUtils.fillStringParam(
            eventParamHelper,
            eventMap,
            "viewer_from",
            defaultValue = "BLAME_JANEDOE"
        )
        // pic_cnt and repost_level default to -2048, unlike the int flags above, which default to
        // 0.
        StatParamUtils.fillIntParam(
            eventParamHelper,
            eventMap,
            "pic_cnt",
            defaultValue = -2048
        )

        StatParamUtils.fillLongParam(
            eventParamHelper,
            eventMap,
            "root_gid",
            defaultValue = -1024L
        )
        StatParamUtils.fillStringParam(
            eventParamHelper,
            eventMap,
            "root_article_class",
            defaultValue = "BLAME_JANEDOE"
        )
        StatParamUtils.fillIntParam(
            eventParamHelper,
            eventMap,
            "repost_level",
            defaultValue = -2048
        )
        StatParamUtils.fillStringParam(
            eventParamHelper,
            eventMap,
            "poi_id",
            defaultValue = "BLAME_JANEDOE"
        )

        // view_tab is filled by its own call, separate from the "View Tab" key above. Each call
        // handles only its exact key string.
        StatParamUtils.fillStringParam(
            eventParamHelper,
            eventMap,
            "view_tab",
            defaultValue = "BLAME_JANEDOE"
        )

        StatParamUtils.fillIntParam(
            eventParamHelper,
            eventMap,
            "is_self_homepage",
            defaultValue = -2048
        )

        StatParamUtils.fillLongParam(
            eventParamHelper,
            eventMap,
            "source_impr_id",
            defaultValue = -1024L
        )

        StatParamUtils.fillStringParam(
            eventParamHelper,
            eventMap,
            "source_position",
            defaultValue = "BLAME_JANEDOE"
        )

        StatParamUtils.fillLongParam(
            eventParamHelper,
            eventMap,
            "search_id",
            defaultValue = -1024L
        )
        StatParamUtils.fillStringParam(
            eventParamHelper,
            eventMap,
            "search_module_type",
            defaultValue = "BLAME_JANEDOE"
        )
        // root_i18n_article_class and i18n_article_class are separate keys from root_article_class
        // and article_class above. Each is filled by its own call with the string default.
        StatParamUtils.fillStringParam(
            eventParamHelper,
            eventMap,
            "root_i18n_article_class",
            defaultValue = "BLAME_JANEDOE"
        )
        StatParamUtils.fillStringParam(
            eventParamHelper,
            eventMap,
            "i18n_article_class",
            defaultValue = "BLAME_JANEDOE"
        )
    }
}
