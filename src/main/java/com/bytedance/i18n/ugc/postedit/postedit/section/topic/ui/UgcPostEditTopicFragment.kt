/*
 * Passes a picked topic to the base fragment's trigger logic and inflates the topic section
 * layout.
 */
package com.bytedance.i18n.ugc.postedit.postedit.section.topic.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.buzz.BuzzTopic
import world.social.group.video.share.R

class UgcPostEditTopicFragment : BaseUgcPostEditTopicFragment() {

    override fun onTopicSelected(topic: BuzzTopic?, fromBackgroundLabel: Boolean) {
        // A null topic becomes an empty list, so clearing a topic still triggers;
        // fromBackgroundLabel is passed on as the search-bar flag.
        onTriggerTopics(
            if (topic != null) listOf(topic) else emptyList(),
            isFromSearchBar = fromBackgroundLabel
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.ugc_post_edit_fragment_topic, container, false)
    }
}
