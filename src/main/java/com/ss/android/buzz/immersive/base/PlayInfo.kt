package com.ss.android.buzz.immersive.base

/**
 * The URLs that a video media view plays: playUrl first, and secondUrl, where there is one, when
 * the first fails. A play URL that could not be built is one of the sentinels "play_url_error",
 * "play_url_expire" and "play_url_empty".
 */
class PlayInfo(val playUrl: String, val secondUrl: String? = null)
