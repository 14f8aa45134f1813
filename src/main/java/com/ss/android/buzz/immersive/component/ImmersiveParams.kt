package com.ss.android.buzz.immersive.component

import android.content.Intent
import android.os.Bundle
import com.ss.android.buzz.feed.framework.FeedFragment

/**
 * What the immersive viewer is opened with: the card to start at, the key of the cards the opener
 * cached for it (ArticleCache), the impression id, the group id of the video tapped, whether it
 * loads more and refreshes, the tag of its images, and whether it came from a push.
 */
class ImmersiveParams(
    val position: Int,
    val cacheKey: String,
    val category: String,
    val cacheId: Long,
    val enableLoadMore: Boolean,
    val extra: String?,
    val enableRefresh: Boolean,
    val reuseEventParams: Boolean
)

/** Where the viewer was entered from, as the page's arguments give it. */
class ImmersiveLaunchArgs(from: String?, enterMethod: String?, enterFrom: String?) {
    val from: String = from ?: ""
    val enterMethod: String = enterMethod ?: ""
    val enterFrom: String = enterFrom ?: ""
}

object ImmersiveParamsParser {
    fun parse(intent: Intent, fragment: FeedFragment): ImmersiveParams = ImmersiveParams(
        intent.getIntExtra("position", 0),
        intent.getStringExtra("cache_key") ?: "",
        intent.getStringExtra("impr_id") ?: "",
        intent.getLongExtra("group_id", 0L),
        intent.getBooleanExtra("enable_load_more", true),
        fragment.categoryName,
        intent.getBooleanExtra("enable_refresh", false),
        intent.getBooleanExtra("from_push", false)
    )

    fun parseArguments(args: Bundle): ImmersiveLaunchArgs =
        ImmersiveLaunchArgs(args.getString("from"), args.getString("enter_method"), args.getString("enter_from"))
}
