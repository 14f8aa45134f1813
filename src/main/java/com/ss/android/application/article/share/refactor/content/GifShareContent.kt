/*
 * Describes a GIF share: its uri string, optional target and caption, and autoplay and loop flags.
 */
package com.ss.android.application.article.share.refactor.content

class GifShareContent(
    val gifUri: String,
    val shareTarget: DowngradeInfo?,
    val isAutoPlay: Boolean,
    val caption: String?,
    val isLoop: Boolean
) : ShareBaseContent()
