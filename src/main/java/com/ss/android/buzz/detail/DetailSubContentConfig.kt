package com.ss.android.buzz.detail

/**
 * How the detail page shows the post's media: with a still cover until its video plays, from the
 * post as the feed gave it, and whether its media views may be reused.
 */
class DetailSubContentConfig(val hasFakeVideo: Boolean, val isFeedRawData: Boolean, val recyclable: Boolean)
