package com.ss.android.buzz.ug.guide.view

/**
 * Told when a feed guide has done showing, so that its manager can let the next guide in.
 */
interface FeedGuideViewListener {
    fun onSlideInEnd(view: BaseFeedGuideView)

    /** The guide slid out and is dismissed: it is done showing. */
    fun onDismiss(view: BaseFeedGuideView) = onSlideInEnd(view)
}
