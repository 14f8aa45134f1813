/*
 * An async statistic event named vote_result: construction fills its shared parameters and the
 * helper's event name, and sendVoteResult sets vote, option and result before dispatching it.
 */
package com.ss.android.buzz.section.mediacover.vote

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper

class VoteResultEvent(eventParamHelper: EventParamHelper) : AsyncEvent() {
    @SerializedName("vote_id")
    var voteId: Long?

    @SerializedName("option_id")
    var optionId: Long?

    @SerializedName("result")
    var result: String? = null

    @SerializedName("position")
    var position: String? = null

    override fun getEventName(): String {
        return "vote_result"
    }

    /**
     * Runs after result and position are set to null, since initializers and init blocks run in
     * declaration order; voteId and optionId start at 0 here, and sendVoteResult then overwrites
     * them, even with null.
     */
    init {
        VoteParamsBuilder.buildParams(this, eventParamHelper)
        eventParamHelper.setEventName(this.getEventName())
        voteId = 0L
        optionId = 0L
    }

    companion object {
        fun sendVoteResult(voteId : Long?, optionId : Long?, result : String?, eventParamHelper: EventParamHelper) {
            val voteResultEvent = VoteResultEvent(eventParamHelper)
            voteResultEvent.voteId = voteId
            voteResultEvent.optionId = optionId
            voteResultEvent.result = result
            AsyncEventDispatcher.dispatch(voteResultEvent)
        }
    }
}
