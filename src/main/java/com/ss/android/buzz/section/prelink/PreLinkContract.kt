package com.ss.android.buzz.section.prelink

/**
 * The link preview of a post: the card that shows it.
 */
interface PreLinkContract {
    /** The view that shows a post's link preview. */
    interface PreLinkCardView
}
