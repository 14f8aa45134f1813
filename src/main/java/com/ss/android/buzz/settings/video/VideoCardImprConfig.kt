package com.ss.android.buzz.settings.video

/**
 * Impression rules of video cards; the server sends them as an object.
 */
class VideoCardImprConfig
