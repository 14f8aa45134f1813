/*
 * Replaces the feed container's content with a white empty-text view once the component model is
 * ready.
 */
package com.ss.android.buzz.fragment

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.business.service.feed.lifecycle.HostFragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.model.FeedComponentModel
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class BuzzPoiDetailComponent(fragment: FeedFragment) : HostFragmentComponent(fragment) {
    override fun onModelReady(model: FeedComponentModel) {
        super.onModelReady(model)
        // The container must be a ViewGroup, or the cast throws.
        showEmptyView(model.container as ViewGroup)
    }

    private fun showEmptyView(container: ViewGroup) {
        container.setBackgroundColor(Color.WHITE)
        // Attaching to the container lets the next lookup find the text view inside it.
        LayoutInflater.from(fragment.context).inflate(R.layout.buzz_empty_text_layout, container, true)

        val textView = container.findViewById<SSTextView>(R.id.base_empty_text)
        textView.text = fragment.resources.getString(R.string.t9)
    }

}
