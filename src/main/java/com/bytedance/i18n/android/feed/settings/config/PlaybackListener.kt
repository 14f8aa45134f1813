package com.bytedance.i18n.android.feed.settings.config

/**
 * The style of the login pop-up that a download click opens; the server sends it as an object.
 */
class PlaybackListener
