/*
 * AsyncEvent with three nullable fields that default to null, keyed by SerializedName; the match
 * and live ids are Long values.
 */
package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class TurnOnPushClickSuccessEvent(
    @SerializedName("match_id") val matchId: Long? = null,
    @SerializedName("live_id") val liveId: Long? = null,
    @SerializedName("subscribe_position") val subscribePosition: String? = null
): AsyncEvent(){
    override fun eventName()="turn_on_push_click_success"
}
