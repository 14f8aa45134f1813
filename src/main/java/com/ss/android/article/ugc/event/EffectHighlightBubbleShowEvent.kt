/*
 * Reports that an effect highlight bubble was shown, keyed by the effect id string.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class EffectHighlightBubbleShowEvent(
    @SerializedName("effect_id")
    val effectId : String
): AsyncEvent() {
    override fun getEventName() = "effect_highlight_bubble_show"
}
