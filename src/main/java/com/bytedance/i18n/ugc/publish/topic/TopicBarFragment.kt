/*
 * A topic-entry variant that inflates the add-topic bar layout and inherits the tap-to-search
 * behaviour. A settings flag decides whether the bar is shown.
 */
package com.bytedance.i18n.ugc.publish.topic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.ugc.settings.UgcSettings

class TopicBarFragment : PublishTopicFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Super runs first, so the click listener is set even when the bar is hidden. When the bar
        // is GONE, it takes no space and cannot be tapped.
        view.visibility = if (UgcSettings.settings.getIsPrefetchEnabled()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(world.social.group.video.share.R.layout.ugc_publish_ugc_post_edit_add_topic_bar_section, container, false)
    }
}
