package com.ss.android.buzz.section.trends.pk.settings

import com.google.gson.annotations.SerializedName

/**
 * pk 卡片配置
 */
data class TrendsPkSettingConfig(
    /** pk卡优化 */
    @SerializedName("enable_pk_optimize_version2")
    val enablePKOptimizeVersion2: Boolean = false,
    /** pk卡片遮罩背景图url优化 */
    @SerializedName("pk_card_image_url")
    val pkCardImageUrl: String = "https://cdn.example/pk/card_image",
    /** 是否预加载pk卡片 */
    @SerializedName("enable_topic_detail_page_pk_content_section_preload_view")
    val enableTopicDetailPagePkContentSectionPreloadView: Boolean = false,
    /** 是否异步发送pk卡片曝光事件 */
    @SerializedName("async_send_pk_group_impression_event")
    val asyncSendPKGroupImpressionEvent: Boolean = false
)
