package com.ss.android.buzz.feed

import androidx.fragment.app.Fragment

/**
 * Told by feed cards which item of a feed fragment the user picked. Bound with ServiceBinding.
 */
interface FeedFragmentListener {
    fun showGallery(fragment: Fragment, itemId: Long)

    /** Opens the immersive video page of the fragment's feed at the item. */
    fun openImmersive(fragment: Fragment, itemId: Long?)
}
