package com.ss.android.article.ugc.depend

/**
 * The encoding settings of a posted video: frame size, frame rate, bit rates, quality and mode.
 */
interface UgcVideoConfig {
    val videoWidth: Int
    val videoHeight: Int
    val frameRate: Int
    val videoBitrate: Int
    val audioBitrate: Int
    val quality: Int
    val encodeMode: Int
}
