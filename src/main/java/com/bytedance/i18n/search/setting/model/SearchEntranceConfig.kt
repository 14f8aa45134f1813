/*
 * Gson fills each switch from its show_*_entrance key. The fields are nullable so that a missing
 * key stays null, and each of the seven getters maps null to false, so only an explicit true turns
 * a page's entrance on. A config built with no arguments turns all seven off.
 */
package com.bytedance.i18n.search.setting.model

import com.google.gson.annotations.SerializedName

/** Where the app shows its way into search; a page not given by the server shows none. */
class SearchEntranceConfig(
    @SerializedName("show_home_entrance")
    private val homeEntrance: Boolean? = null,
    @SerializedName("show_feed_entrance")
    private val feedEntrance: Boolean? = null,
    @SerializedName("show_topic_entrance")
    private val topicEntrance: Boolean? = null,
    @SerializedName("show_profile_entrance")
    private val profileEntrance: Boolean? = null,
    @SerializedName("show_discover_entrance")
    private val discoverEntrance: Boolean? = null,
    @SerializedName("show_video_entrance")
    private val videoEntrance: Boolean? = null,
    @SerializedName("show_channel_entrance")
    private val channelEntrance: Boolean? = null
) {
    /**
     * For example, from {"show_home_entrance":true} this returns true while showFeedEntrance()
     * returns false.
     */
    fun showHomeEntrance(): Boolean = homeEntrance ?: false

    fun showFeedEntrance(): Boolean = feedEntrance ?: false

    fun showTopicEntrance(): Boolean = topicEntrance ?: false

    fun showProfileEntrance(): Boolean = profileEntrance ?: false

    fun showDiscoverEntrance(): Boolean = discoverEntrance ?: false

    fun showVideoEntrance(): Boolean = videoEntrance ?: false

    fun showChannelEntrance(): Boolean = channelEntrance ?: false
}
