package com.ss.android.dynamic.publisher.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** A comment input opened by the emoji guide closed; isClick is 1 if an emoji was tapped in it. */
class EmojiGuideEvent(@SerializedName("is_click") val isClick: Int) : AsyncEvent() {
    override fun getEventName() = "emoji_guide_result"
}
