/*
 * Holds a mutable share text string as a DowngradeInfo.
 */
package com.ss.android.application.article.share.refactor.content

class TextOnlyShareContent(
    var shareText: String
) : DowngradeInfo()
