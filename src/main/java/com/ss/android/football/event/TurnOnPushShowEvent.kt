/*
 * AsyncEvent named turn_on_push_show with three nullable, null-defaulting fields, written under
 * SerializedName keys.
 */
package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class TurnOnPushShowEvent(
    @SerializedName("match_id") val matchId: Long? = null,
    @SerializedName("live_id") val liveId: Long? = null,
    @SerializedName("subscribe_position") val subscribePosition: String? = null
): AsyncEvent(){
    override fun eventName()="turn_on_push_show"
}
