package com.ss.android.application.article.share.refactor.content

/**
 * Carries text only, with no label, unlike the labeled variants.
 */
internal class PlainTextShareContent(
    val text: String
) : ShareItemContent()
