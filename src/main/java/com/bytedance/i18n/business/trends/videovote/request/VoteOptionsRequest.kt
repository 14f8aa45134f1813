/*
 * Carries the option ids and a video flag for a feed request.
 */
package com.bytedance.i18n.business.trends.videovote.request

import com.ss.android.buzz.feed.request.BaseFeedRequest

class VoteOptionsRequest(val optionIds: List<Long>, val isVideo: Boolean) : BaseFeedRequest() {
}
