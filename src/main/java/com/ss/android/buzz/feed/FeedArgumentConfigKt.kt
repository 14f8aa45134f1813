/*
 * Reads and writes the arguments Bundle of feed fragments under fixed string keys.
 * putFeedArgumentConfig copies a whole FeedArgumentConfig in, turning its auto-refresh mode into
 * two flags. The single-value putters and getters guard the category name and feed type, throwing
 * IllegalArgumentException only in debug builds. hasNoFeedTopHotTime separately checks for a
 * stored top hot time in local settings.
 */
package com.ss.android.buzz.feed

import android.os.Bundle
import android.text.TextUtils
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.buzz.BuzzFeedKeyHelper
import com.ss.android.buzz.feed.settings.IJigsawLocalSettings
import java.util.concurrent.ConcurrentHashMap

/**
 * A missing key yields the placeholder "-1", which debug builds reject and release builds return
 * as the category name.
 */
fun Bundle.getCategoryName(): String {
    val result = this.getString("CATEGORY_NAME", "-1")
    if (AppContextHolder.getInstance().isDebug() && result == "-1") {
        throw IllegalArgumentException("FeedArgumentConfig.CATEGORY_NAME must not be CATEGORY_BUZZ_UNKNOW. CHECK YOUR ARGUMENTS")
    }
    return result
}

/**
 * Same pattern as the category name: an absent FEED_TYPE reads as -1, which is fatal only in debug
 * builds.
 */
fun Bundle.getFeedType(): Int {
    val result = this.getInt("FEED_TYPE", -1)
    if (AppContextHolder.getInstance().isDebug() && result == -1) {
        throw IllegalArgumentException("FeedArgumentConfig.FEED_TYPE must not be FEED_TYPE_UNKNOWN. CHECK YOUR ARGUMENTS")
    }
    return result
}

fun Bundle.putFeedArgumentConfig(config: FeedArgumentConfig) {
    this.putBoolean("SHOW_EMPTY_BACKGROUND", config.showEmptyBackground)
    this.putBoolean("USE_DEFAULT_ITEM_DECORATION", config.useDefaultItemDecoration)
    this.putBoolean("OPEN_FIRST_RESUME_AUTO_REFRESH", config.openFirstResumeAutoRefresh)
    this.putBoolean("ALLOW_PULL_NET_OFF", config.allowPullNetOff)
    this.putString("CATEGORY_NAME", config.categoryNameParams.categoryName)
    // Goes through putFeedType, so a config whose engine feed type is -1 throws here in debug
    // builds; the category name above is written without any validation.
    this.putFeedType(config.jigsawCoreEngineParam.feedType)
    this.putSerializable("CORE_ENGINE_PARM", config.jigsawCoreEngineParam)
    this.putInt("AT_LEAST_COUNT_BEFORE_PRELOAD", config.atLeastCountBeforePreload)

    val feedRefreshPolicy = FeedRefreshPolicy.resolve(config.autoRefreshMode)
    this.putBoolean("SHOULD_AUTO_REFRESH_ON_FIRST_VISIBLE", feedRefreshPolicy.shouldAutoRefreshOnFirstVisible)
    this.putBoolean("SHOULD_AUTO_REFRESH_WHEN_CREATE", feedRefreshPolicy.shouldAutoRefreshWhenCreate)

    this.putBoolean("FIRST_REFRESH_SHOW_LOADING", config.firstRefreshShowLoading)

    // When categoryParameter is null or empty, any LAYER_PATH already in the Bundle is left
    // unchanged.
    if (!TextUtils.isEmpty(config.categoryParameter))
        this.putString("LAYER_PATH", config.categoryParameter)
    this.putString("FEED_SCENE", config.scene)
    this.putString("FEED_LAYER_PATH", config.layerPath)
    this.putStringArrayList("FEED_COMPONENT_IDS", config.feedComponentIds)
    this.putParcelable("ARGUMENT_KEY_CATEGORY_NAME_PARAMS", config.categoryNameParams)
}

/**
 * Java callers see this as putFeedArgumentConfigInto; without the rename it would have the same
 * name and (Bundle, FeedArgumentConfig) parameters as the extension above.
 */
@JvmName("putFeedArgumentConfigInto")
fun putFeedArgumentConfig(bundle: Bundle, config: FeedArgumentConfig) = bundle.putFeedArgumentConfig(config)

/**
 * Returns true when no positive time is stored for the key built from the three arguments. A
 * missing key throws inside the try, and any failure is swallowed, leaving 0: a stored 1500 gives
 * false, while a missing, zero or negative entry gives true.
 */
fun hasNoFeedTopHotTime(listType: String, categoryName: String?, subTag: String?): Boolean {
    var feedTopHotTime: Long = 0
    try {
        val feedKey = BuzzFeedKeyHelper.buildFeedKey(listType, categoryName, subTag)
        val feedTopTimes = obtainLocalSettings(IJigsawLocalSettings::class).feedTopHotTimes ?: ConcurrentHashMap()
        val feedTopTime = feedTopTimes[feedKey]
                ?: throw RuntimeException("BuzzSPModel.feedTopTimes.value get feedKay empty")
        feedTopHotTime = feedTopTime.toLong()
    } catch (e: Exception) {
    }
    return feedTopHotTime <= 0
}

// put FeedType
fun Bundle.putFeedType(feedType: Int): Bundle {
    validateFeedType(feedType)
    this.putInt("FEED_TYPE", feedType)
    return this
}

fun validateFeedType(feedType: Int) {
    if (AppContextHolder.getInstance().isDebug() && feedType == -1) {
        throw IllegalArgumentException("FeedArgumentConfig.FEED_TYPE must not be FEED_TYPE_UNKNOWN. CHECK YOUR ARGUMENTS")
    }
}

// put CategoryName
fun Bundle.putCategoryName(categoryName: String): Bundle {
    validateCategoryName(categoryName)
    this.putString("CATEGORY_NAME", categoryName)
    return this
}

@JvmName("putCategoryNameIn")
fun putCategoryName(bundle: Bundle, categoryName: String) = bundle.putCategoryName(categoryName)

/**
 * Stricter than getCategoryName: null and blank names are rejected as well as "-1", again only in
 * debug builds.
 */
fun validateCategoryName(categoryName: String?) {
    if (AppContextHolder.getInstance().isDebug()) {
        if (categoryName.isNullOrBlank() || categoryName == "-1") {
            throw IllegalArgumentException("FeedArgumentConfig.CATEGORY_NAME must not be CATEGORY_BUZZ_UNKNOW. CHECK YOUR ARGUMENTS")
        }
    }
}
