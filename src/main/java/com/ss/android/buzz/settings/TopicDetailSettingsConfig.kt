/*
 * Holds topic detail and trends settings that Gson reads from the listed JSON keys. Every
 * parameter has a default, so Kotlin adds a no-argument constructor and any key the JSON leaves
 * out keeps the default shown. Value semantics are written by hand: equals, hashCode and toString
 * each walk the same nineteen fields in declaration order. A field added to the constructor must
 * be added to all three, or two configs that differ only in that field will compare equal and hash
 * alike.
 */
package com.ss.android.buzz.settings

import com.google.gson.annotations.SerializedName

/**
 * 话题详情页相关配置
 * @property launcherOptimizedScope 启动优化配置
 * @property launcherOptimizedExpireTime 启动优化过期时间，单位分钟
 * @property enableTopicNewUgcEntrance 切换新的ugc入口
 * @property showTalkCountThresholdValue 展示讨论数的阈值
 * @property trendsListPreloadTopicAmount Trends列表预加载的话题数量
 * @property enableTopicAdmin 是否开启话题权限配置
 * @property trendsTopicFeedTailStyle Trends话题feed尾部样式
 * @property enableTrendsTopicGuideClickLimit Trends话题导流是否开启点击限制
 * @property trendsTopicGuideStyle Trends话题导流样式
 * @property enableShowNormalTopicNewStyle 普通话题是否展示新样式
 * @property topicSearchPickDebounce 话题搜索pick的debounce时间
 * @property enableShowTopicSearchPickTrendsFlag 话题搜索pick时是否展示trends标识符
 * @property topicDetailShimmerAnimatorMaxCount 话题详情页骨架动画的最大次数
 * @property enableAdvanceRequestTopicInfo 是否打开提前请求话题信息
 * @property enableAsyncTopicEvent 是否开启异步话题事件
 * @property enableDeleteTopicCode 是否删除话题相关的逻辑
 */
class TopicDetailSettingsConfig(
    @SerializedName("enable_topic_launcher_optimized")
    val launcherOptimizedScope: List<Int> = listOf(),
    @SerializedName("launcher_optimized_expire_time_minutes")
    val launcherOptimizedExpireTime: Int = 60,
    @SerializedName("enable_topic_new_ugc_entrance")
    val enableTopicNewUgcEntrance: Boolean = true,
    @SerializedName("show_talk_count_threshold_value")
    val showTalkCountThresholdValue: Int = 100,
    @SerializedName("trends_list_preload_topic_amount")
    val trendsListPreloadTopicAmount: Int = 0,
    @SerializedName("enable_topic_admin")
    val enableTopicAdmin: Boolean = false,
    @SerializedName("trends_topic_feed_tail_style")
    val trendsTopicFeedTailStyle: Int = 0,
    @SerializedName("enable_trends_topic_guide_click_limit")
    val enableTrendsTopicGuideClickLimit: Boolean = false,
    @SerializedName("trends_topic_guide_style")
    val trendsTopicGuideStyle: Int = 0,
    @SerializedName("enable_show_normal_topic_new_style")
    val enableShowNormalTopicNewStyle: Boolean = false,
    @SerializedName("topic_search_pick_debounce")
    val topicSearchPickDebounce: Long = 150L,
    @SerializedName("enable_show_topic_search_pick_trends_flag")
    val enableShowTopicSearchPickTrendsFlag: Boolean = false,
    @SerializedName("topic_detail_page_shimmer_animator_max_count")
    val topicDetailShimmerAnimatorMaxCount: Int = 3,
    @SerializedName("enable_advance_request_topic_info")
    val enableAdvanceRequestTopicInfo: Boolean = false,
    @SerializedName("enable_async_topic_event")
    val enableAsyncTopicEvent: Boolean = false,
    @SerializedName("enable_delete_topic_code")
    val enableDeleteTopicCode: Boolean = false,
    @SerializedName("enable_refactor_topic_loading_view")
    val enableRefactorTopicLoadingView: Boolean = false,
    @SerializedName("enable_refactor_topic_contributor_content_section")
    val enableRefactorTopicContributorContentSection: Boolean = false,
    @SerializedName("use_red_follow_btn")
    val useRedFollowBtn: Boolean = false
) {
    // Two configs are equal only when all nineteen fields match; the checks stop at the first
    // field that differs.
    override fun equals(other: Any?): Boolean {
        // The same instance is equal to itself, so the field checks are skipped.
        if (this === other) return true
        // A null or any other type fails the is check and gives false; the class is final, so both
        // sides always have the same field set.
        if (other !is TopicDetailSettingsConfig) return false

        // List inequality compares elements in order, so a scope of [1, 2] differs from [2, 1],
        // and an empty list equals only another empty list.
        if (launcherOptimizedScope != other.launcherOptimizedScope) return false
        if (launcherOptimizedExpireTime != other.launcherOptimizedExpireTime) return false
        if (enableTopicNewUgcEntrance != other.enableTopicNewUgcEntrance) return false
        if (showTalkCountThresholdValue != other.showTalkCountThresholdValue) return false
        if (trendsListPreloadTopicAmount != other.trendsListPreloadTopicAmount) return false
        if (enableTopicAdmin != other.enableTopicAdmin) return false
        if (trendsTopicFeedTailStyle != other.trendsTopicFeedTailStyle) return false
        if (enableTrendsTopicGuideClickLimit != other.enableTrendsTopicGuideClickLimit) return false
        if (trendsTopicGuideStyle != other.trendsTopicGuideStyle) return false
        if (enableShowNormalTopicNewStyle != other.enableShowNormalTopicNewStyle) return false
        // The debounce is a Long, so it is compared as a 64-bit value rather than narrowed to Int.
        if (topicSearchPickDebounce != other.topicSearchPickDebounce) return false
        if (enableShowTopicSearchPickTrendsFlag != other.enableShowTopicSearchPickTrendsFlag) return false
        if (topicDetailShimmerAnimatorMaxCount != other.topicDetailShimmerAnimatorMaxCount) return false
        if (enableAdvanceRequestTopicInfo != other.enableAdvanceRequestTopicInfo) return false
        if (enableAsyncTopicEvent != other.enableAsyncTopicEvent) return false
        if (enableDeleteTopicCode != other.enableDeleteTopicCode) return false
        if (enableRefactorTopicLoadingView != other.enableRefactorTopicLoadingView) return false
        if (enableRefactorTopicContributorContentSection != other.enableRefactorTopicContributorContentSection) return false
        if (useRedFollowBtn != other.useRedFollowBtn) return false

        // Reached only after every one of the nineteen fields has matched.
        return true
    }

    // Booleans contribute 1 or 0 to the hash
    override fun hashCode(): Int {
        // Builds the hash from the same nineteen fields that equals checks, so equal configs
        // always hash alike. An empty scope list hashes to 1, so with the defaults the first two
        // steps give 31 * 1 + 60 = 91 and the next gives 31 * 91 + 1 = 2822.
        var result = launcherOptimizedScope.hashCode()
        // Int fields are added as they are; once the products pass Int.MAX_VALUE they wrap
        // silently, which leaves the hash consistent.
        result = 31 * result + launcherOptimizedExpireTime
        result = 31 * result + (if (enableTopicNewUgcEntrance) 1 else 0)
        result = 31 * result + showTalkCountThresholdValue
        result = 31 * result + trendsListPreloadTopicAmount
        result = 31 * result + (if (enableTopicAdmin) 1 else 0)
        result = 31 * result + trendsTopicFeedTailStyle
        result = 31 * result + (if (enableTrendsTopicGuideClickLimit) 1 else 0)
        result = 31 * result + trendsTopicGuideStyle
        result = 31 * result + (if (enableShowNormalTopicNewStyle) 1 else 0)
        // A Long hashes by XOR-ing its high and low halves, so the default debounce of 150 adds
        // 150.
        result = 31 * result + topicSearchPickDebounce.hashCode()
        result = 31 * result + (if (enableShowTopicSearchPickTrendsFlag) 1 else 0)
        result = 31 * result + topicDetailShimmerAnimatorMaxCount
        result = 31 * result + (if (enableAdvanceRequestTopicInfo) 1 else 0)
        result = 31 * result + (if (enableAsyncTopicEvent) 1 else 0)
        result = 31 * result + (if (enableDeleteTopicCode) 1 else 0)
        result = 31 * result + (if (enableRefactorTopicLoadingView) 1 else 0)
        result = 31 * result + (if (enableRefactorTopicContributorContentSection) 1 else 0)
        result = 31 * result + (if (useRedFollowBtn) 1 else 0)
        // Field order matters: moving a line here changes every hash value, though equal configs
        // still match.
        return result
    }

    // Prints each field as name=value in declaration order, with the scope list in its own
    // bracketed form, such as [] for the default.
    override fun toString(): String {
        // The string is built with + across lines, so each piece must end with its ", " separator;
        // only the last field has none.
        return "TopicDetailSettingsConfig(launcherOptimizedScope=$launcherOptimizedScope, " +
            "launcherOptimizedExpireTime=$launcherOptimizedExpireTime, " +
            "enableTopicNewUgcEntrance=$enableTopicNewUgcEntrance, " +
            "showTalkCountThresholdValue=$showTalkCountThresholdValue, " +
            "trendsListPreloadTopicAmount=$trendsListPreloadTopicAmount, " +
            "enableTopicAdmin=$enableTopicAdmin, " +
            "trendsTopicFeedTailStyle=$trendsTopicFeedTailStyle, " +
            "enableTrendsTopicGuideClickLimit=$enableTrendsTopicGuideClickLimit, " +
            "trendsTopicGuideStyle=$trendsTopicGuideStyle, " +
            "enableShowNormalTopicNewStyle=$enableShowNormalTopicNewStyle, " +
            "topicSearchPickDebounce=$topicSearchPickDebounce, " +
            "enableShowTopicSearchPickTrendsFlag=$enableShowTopicSearchPickTrendsFlag, " +
            "topicDetailShimmerAnimatorMaxCount=$topicDetailShimmerAnimatorMaxCount, " +
            "enableAdvanceRequestTopicInfo=$enableAdvanceRequestTopicInfo, " +
            "enableAsyncTopicEvent=$enableAsyncTopicEvent, " +
            "enableDeleteTopicCode=$enableDeleteTopicCode, " +
            "enableRefactorTopicLoadingView=$enableRefactorTopicLoadingView, " +
            "enableRefactorTopicContributorContentSection=$enableRefactorTopicContributorContentSection, " +
            "useRedFollowBtn=$useRedFollowBtn" +
            ")"
    }
}
