package com.ss.android.buzz.feed

import androidx.fragment.app.Fragment

/**
 * Empty implementation of FeedFragmentListener
 */
class NoOpFeedFragmentListener : FeedFragmentListener {

    override fun showGallery(fragment: Fragment, itemId: Long) {
        // No op
    }

    override fun openImmersive(fragment: Fragment, itemId: Long?) {
        // No op
    }
}
