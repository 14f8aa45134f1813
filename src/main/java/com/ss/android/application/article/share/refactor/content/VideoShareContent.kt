/*
 * Carries the ShareDialogInfo for a video share plus an optional downgrade target.
 */
package com.ss.android.application.article.share.refactor.content

import com.ss.android.application.article.share.info.ShareDialogInfo

class VideoShareContent(
    val videoRequestInfo: ShareDialogInfo,
    val shareTarget: DowngradeInfo?
) : ShareBaseContent()
