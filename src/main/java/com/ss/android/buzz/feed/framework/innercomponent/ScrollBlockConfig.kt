package com.ss.android.buzz.feed.framework.innercomponent

/**
 * How the feed blocks scrolling; the server sends it as an object.
 */
class ScrollBlockConfig
