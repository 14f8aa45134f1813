/*
 * Builds the account_link_status analytics event, whose four fields are named for Gson and report,
 * per platform, whether an account is linked. Callers set each flag before the event is used; a
 * flag that is never set stays 0.
 */
package com.ss.android.buzz.profile.edit.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** Which third-party accounts are linked when the edit page shows, 1 for linked and 0 for not. */
class AccountLinkStatusEvent : AsyncEvent() {
    @SerializedName("instagram_linked")
    private var instagramLinked = 0
    @SerializedName("tiktok_linked")
    private var tiktokLinked = 0
    @SerializedName("twitter_linked")
    private var twitterLinked = 0
    @SerializedName("youtube_linked")
    private var youtubeLinked = 0

    /**
     * Stores any Int as given; nothing keeps the value to 0 or 1.
     */
    fun setInstagramLinked(linked: Int) {
        instagramLinked = linked
    }

    fun setTiktokLinked(linked: Int) {
        tiktokLinked = linked
    }

    fun setTwitterLinked(linked: Int) {
        twitterLinked = linked
    }

    fun setYoutubeLinked(linked: Int) {
        youtubeLinked = linked
    }

    override fun eventName(): String = "account_link_status"
}
