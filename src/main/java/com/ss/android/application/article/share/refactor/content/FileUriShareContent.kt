/*
 * Pairs a file Uri with an optional label as a share item.
 */
package com.ss.android.application.article.share.refactor.content

import android.net.Uri

class FileUriShareContent(
    val uri: Uri,
    val label: String?
) : ShareItemContent()
