package com.ss.android.buzz.base

/**
 * The page or view that a media view plays for: told when the media view's page goes away, so
 * that it can stop its play.
 */
interface MediaViewContextLife {
    fun onContextDestroy() {}
}
