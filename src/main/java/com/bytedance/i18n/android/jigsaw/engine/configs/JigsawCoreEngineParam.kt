/*
 * Describes one feed request for the engine: feed type, category and its parameter, switches for
 * persistence, caching, launch timestamps and preload, plus extras such as query parameters,
 * headers and event fields set after construction. Every constructor, the page-specific forms and
 * the companion invoke included, ends in the primary one, so init validates the feed type of each
 * new instance. The class is Serializable, and only the chunk info is left out of it.
 */
package com.bytedance.i18n.android.jigsaw.engine.configs

import com.bytedance.i18n.sdk.context.AppContextHolder
import java.io.Serializable

open class JigsawCoreEngineParam(
    val feedType: Int,
    val category: String,
    @set:JvmName("updateCategoryParameter")
    var categoryParameter: String = "",
    var openPersist: Boolean = true,
    var openFirstQueryCache: Boolean = false,
    var useTimeStampColdLaunch: Boolean = true,
    var useTimeStampHotLaunch: Boolean = true,
    var forcePullCleanHistory: Boolean = false,
    var vishnuLoad: Boolean = false,
    var isPreLoad: Boolean = false,
    val useSg: Boolean = true,
    var dataProviderStrategy: String = "",
) : Serializable {

    /**
     * The profile tabs' form: engineType is the feed type, feedId the category and userId its
     * parameter. Network, pagination and refresh are decided by the feed page, not by this param.
     */
    constructor(
        engineType: Int,
        feedId: String,
        userId: String,
        enablePreload: Boolean,
        enableNetwork: Boolean,
        enablePagination: Boolean = true,
        enableRefresh: Boolean = true
    ) : this(engineType, feedId, userId, isPreLoad = enablePreload)

    /** The configurable feed's form: the display source is the feed type; top messages come as the feed page decides. */
    constructor(displaySource: Int, category: String, fetchTopMsg: Boolean) : this(displaySource, category)

    /** The place page's form: the column is the feed type, the channel its category and the place's id its parameter; a push opening is not read. */
    constructor(columnId: Int, channel: String, poiId: String, isFormPush: Boolean) : this(columnId, channel, poiId)

    /**
     * On the JVM the property's setter is renamed updateCategoryParameter, which frees the name
     * setCategoryParameter for this method; both write the same backing field.
     */
    fun setCategoryParameter(categoryParameter: String) {
        this.categoryParameter = categoryParameter
    }

    companion object {
        /** The discover feed's form: the type is the feed type and the feed source its category; refreshing in the background is the feed page's. */
        operator fun invoke(type: Int, feedSource: String, needRefreshInBg: Boolean) = JigsawCoreEngineParam(type, feedSource)

        const val FEED_TYPE_UNKNOWN = -1
        const val FEED_TYPE_BUZZ_FAVOR = 2
        const val FEED_TYPE_BUZZ_PROFILE_LIKED = 3
        const val FEED_TYPE_BUZZ_PROFILE_POST_FEED = 4 // 个人页帖子流
        const val FEED_TYPE_BUZZ_PROFILE_GROUPS_FEED = 5 // 个人页帖子流（群组页）
        const val FEED_TYPE_BUZZ_FEED = 14
        const val FEED_TYPE_BUZZ_DETAIL_FEED = 15
        const val FEED_TYPE_BUZZ_IMMERSIVE = 1
        const val FEED_TYPE_H5_FEED = 20
        const val FEED_TYPE_BUZZ_SEARCH = 21 // 搜索页
        const val FEED_TYPE_BUZZ_IMMERSIVE_FEED = 22
        const val CATEGORY_BUZZ_UNKNOW = "-1"
        const val CATEGORY_BUZZ_LOCAL = "536"
        const val CATEGORY_BUZZ_CATEGORY = "392"
        const val CATEGORY_BUZZ_POPULAR = "391"
        const val CATEGORY_BUZZ_FORUM_ALL = "3921"
        /**
         * Same value as CATEGORY_BUZZ_CATEGORY, so a category string alone can't tell the two
         * apart.
         */
        const val CATEGORY_BUZZ_FORUM_DETAIL = "392"
        const val CATEGORY_BUZZ_FORUM_RANK = "3929"
        const val CATEGORY_BUZZ_FORUM_EVENT_CONTEXT = "3928"
        const val CATEGORY_BUZZ_FORUM_DETAIL_RECENT = "3922"
        const val CATEGORY_BUZZ_FORUM_DETAIL_FEATURED = "3923"
        const val CATEGORY_BUZZ_FORUM_DISCUSSION = "39213"
        const val CATEGORY_BUZZ_FAVOR = "1001"
        const val CATEGORY_BUZZ_FOLLOW = "72"
        const val CATEGORY_BUZZ_TOPIC = "4864"
        const val CATEGORY_BUZZ_RECOMMEND_LIST = "512"
        const val CATEGORY_BUZZ_NEARBY = "518"
        const val CATEGORY_BUZZ_SEARCH = "495"
        const val CATEGORY_BUZZ_SEARCH_PHOTO = "588"
        const val CATEGORY_BUZZ_SEARCH_VIDEO = "587"
        const val CATEGORY_BUZZ_SEARCH_LATEST = "567"
        const val CATEGORY_BUZZ_SEARCH_IN_TOPIC = "589"
        const val CATEGORY_BUZZ_SEARCH_ALADDIN = "4951"
        const val CATEGORY_BUZZ_PROFILE = "486"
        const val CATEGORY_BUZZ_PROFILE_VIDEO = "646"
        const val CATEGORY_BUZZ_PROFILE_GALLERY = "556"
        const val CATEGORY_BUZZ_PROFILE_LIKED = "1100"
        const val CATEGORY_BUZZ_VIDEO = "566"
        const val CATEGORY_BUZZ_HAPPENING = "652"
        const val CATEGORY_BUZZ_VIDEO_637 = "637"
        const val CATEGORY_BUZZ_BOTTOM_DISCOVER = "640"
        const val CATEGORY_BUZZ_BOTTOM_HOT_TOPIC = "639"
        /**
         * Same value as CATEGORY_BUZZ_VIDEO_637.
         */
        const val CATEGORY_BUZZ_BOTTOM_VIDEO = "637"
        const val CATEGORY_BUZZ_PK_COMMENT = "671"
        const val CATEGORY_BUZZ_TOPIC_POLYMERIZATION_DETAIL = "531"
        const val CATEGORY_BUZZ_POI_POPULAR = "522"
        const val CATEGORY_BUZZ_POI_RECENT = "5222"
        const val CATEGORY_BUZZ_EFFECT_POLYMERIZATION_DETAIL = "525"
        const val CATEGORY_BUZZ_MUSIC_POLYMERIZATION_DETAIL = "524"

        const val CATEGORY_DETAIL_PAGE = "61"

        const val FEED_SCENE_PROFILE_POST_FEED = "profile_post"

        const val CATEGORY_FOOTBALL = "621"
        const val CATEGORY_ENTERTAINMENT = "622"
        const val CATEGORY_MOVIETV = "654"
        const val CATEGORY_HOT_ARTICLES = "100001"
        const val CATEGORY_NATIVE_H5_MIXED = "601"

        const val SORT_TYPE_POPULAR = "0"
        const val SORT_TYPE_RECENT = "1"
    }

    /**
     * ChunkInfo is not Serializable, so this field is left out of the serialized form and reads
     * null after deserialization.
     */
    @Transient
    var chunkInfo: ChunkInfo? = null
    var firstQueryJustFromLocal = false
    var extraHeader: Map<String, String> = emptyMap()
    var secondaryKeyMap: HashMap<String, Any>? = null
    var itemCount = 20
    /**
     * Subclasses may override this; the base version returns the live extraQueryKValue map, so
     * entries added through setQueryExtraParam show up here, and a caller that changes the
     * returned map changes this param.
     */
    open fun extraQueryParams(): MutableMap<String, String> {
        return extraQueryKValue
    }

    /**
     * Built on first access, so a param that never gets extra query keys never creates the map.
     */
    val extraQueryKValue: MutableMap<String, String> by lazy {
        mutableMapOf()
    }

    val extraEventMap: MutableMap<String, String> by lazy { mutableMapOf() }

    /**
     * Runs after the initializers above it and before bootIsLaunchActivity is set; validate reads
     * only feedType, which the constructor has already set. Its Boolean result is not kept, so in
     * a release build an unsupported feed type still yields an object.
     */
    init {
        validate()
    }

    fun isFavoriteApi() = feedType == FEED_TYPE_BUZZ_FAVOR
    fun isProfileLikedApi() = feedType == FEED_TYPE_BUZZ_PROFILE_LIKED
    fun isSearchApi() = feedType == FEED_TYPE_BUZZ_SEARCH
    /**
     * Looks only at category, not feedType, so it can be true for an object that failed validate
     * in a release build.
     */
    open fun isValid() = category != CATEGORY_BUZZ_UNKNOW
    /**
     * Five feed types count as stream: 14, 15, 4, 1 and 5.
     */
    fun isStreamApi() = feedType == FEED_TYPE_BUZZ_FEED
            || feedType == FEED_TYPE_BUZZ_DETAIL_FEED
            || feedType == FEED_TYPE_BUZZ_PROFILE_POST_FEED
            || feedType == FEED_TYPE_BUZZ_IMMERSIVE
            || feedType == FEED_TYPE_BUZZ_PROFILE_GROUPS_FEED

    // 启动时首个组件是否为启动 Activity
    var bootIsLaunchActivity = true

    // 不支持的 feedType 在调试环境下直接抛出异常
    private fun validate(): Boolean {
        // Accepted feed types are 2, 21, 3 and the five stream types; FEED_TYPE_H5_FEED (20) or
        // FEED_TYPE_UNKNOWN (-1), for example, fails all four checks.
        if (!isFavoriteApi()
            && !isSearchApi()
            && !isStreamApi()
            && !isProfileLikedApi()
        ) {
            return if (AppContextHolder.getInstance().isDebug()) {
                throw IllegalStateException("JigsawCoreEngineParam is not valid!")
            } else {
                false
            }
        }
        return true
    }

    /**
     * Overwrites any earlier value for the same key; the entry is read back through
     * extraQueryParams unless a subclass overrides it.
     */
    fun setQueryExtraParam(key: String, value: String) {
        this.extraQueryKValue[key] = value
    }
}
