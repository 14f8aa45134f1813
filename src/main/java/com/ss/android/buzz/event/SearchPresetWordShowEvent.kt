/*
 * Logs a preset search word that was shown. Only position must be non-null; the word, rank,
 * impression id and group id may all be null.
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class SearchPresetWordShowEvent(
        @SerializedName("position")
        val position: String,
        @SerializedName("raw_word")
        val rawWord: String?,
        @SerializedName("rank")
        val rank: Int?,
        @SerializedName("impr_id")
        val imprId: String?,
        @SerializedName("group_id")
        val groupId: String?
) : AsyncEvent() {

    override fun getEventName(): String = "search_preset_word_show"

    /**
     * The empty companion gives extension functions a receiver to attach to.
     */
    companion object
}
