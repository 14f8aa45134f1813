/*
 * Forwards any click to the given callback with the bound topic's link; the held view is never
 * read.
 */
package com.ss.android.buzz.card.supertopic

import android.view.View
import com.ss.android.buzz.BuzzTopic

class TopicClickListener(
    private val topic: BuzzTopic,
    val view: NativeProfileGroupsSuperTopicView,
    private val goToContentDetail: (link: String) -> Unit,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        goToContentDetail(topic.link)
    }
}
