/*
 * Pairs plain share text with an optional label as a share item.
 */
package com.ss.android.application.article.share.refactor.content

class TextShareContent(
    val text: String,
    val label: String?
) : ShareItemContent()
