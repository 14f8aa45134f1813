/*
 * Wraps a single non-null text string as a share item.
 */
package com.ss.android.application.article.share.refactor.content

class PlainTextShareContent(
    val text: String
) : ShareItemContent()
