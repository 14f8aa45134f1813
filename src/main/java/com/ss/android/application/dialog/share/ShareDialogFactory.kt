package com.ss.android.application.dialog.share

import android.app.Activity
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.share.ShareDialogBase
import com.ss.android.application.article.share.listener.ShareItemClickListener
import com.ss.android.detailaction.ActionPosition
import com.ss.android.detailaction.ActionSection
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Makes the titled share sheet that settings may turn on in place of the plain one; null leaves
 * the plain one.
 */
interface ShareDialogFactory {
    fun create(
        activity: Activity,
        isCustomDialog: Boolean,
        position: ActionPosition,
        listener: ShareItemClickListener<*, *>?,
        sections: List<ActionSection>,
        helper: EventParamHelper?,
        article: Article?
    ): ShareDialogBase?
}
