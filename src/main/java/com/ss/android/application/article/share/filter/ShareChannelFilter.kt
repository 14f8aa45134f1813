package com.ss.android.application.article.share.filter

import android.content.Context
import com.ss.android.application.article.article.Article
import com.ss.android.detailaction.ShareChannel

/**
 * Leaves out the share channels that an article may not go to: all of them when its switches turn
 * sharing off.
 */
object ShareChannelFilter {
    @JvmStatic
    fun filter(context: Context, channels: List<ShareChannel>, article: Article?): List<ShareChannel> =
        if (article != null && !article.mActionControl.resolveEnableShare()) ArrayList() else channels
}
