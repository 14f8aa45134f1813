/*
 * AsyncEvent whose fields are nullable, default to null and are keyed by SerializedName; only
 * subscribeTab is mutable, exposed as a plain Java field through JvmField.
 */
package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class MatchSubscribeSuccessEvent(
    @SerializedName("match_id") val matchId: Long? = null,
    @SerializedName("live_id") val liveId: Long? = null,
    @SerializedName("subscribe_tab") @JvmField var subscribeTab: String? = null,
    @SerializedName("timeleft") val timeLeft: String? = null,
    @SerializedName("subscribe_position") val subscribePosition: String? = null
) : AsyncEvent() {
    override fun eventName() = "football_match_subscribe_success"

    /**
     * Replaces subscribeTab, null included; JvmField suppresses the generated setter, which is why
     * this method's JVM name does not clash with one.
     */
    fun setSubscribeTab(tab: String?) {
        subscribeTab = tab
    }
}
