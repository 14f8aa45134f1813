/*
 * Provides the share dialog factory bound for ShareDialogFactory2 lookups, handing every request
 * to ShareDialogBuilder.
 */
package com.ss.android.application.article.share

import android.app.Activity
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.share.action.ActionListener
import com.ss.android.detailaction.ActionDialog
import com.ss.android.detailaction.ActionItem
import com.ss.android.detailaction.ActionPosition
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(ShareDialogFactory2::class)
class ShareDialogFactory : ShareDialogFactory2 {
  override fun createShareDialog(activity: Activity, article: Article, actionListener: ActionListener<ActionItem, ActionDialog>, pagePosition: ActionPosition, eventParamHelper: EventParamHelper, type: Int): ShareDialogBase? {
    // Passes all arguments through unchanged; the result may be null, as the return type allows,
    // and callers must check it.
    return ShareDialogBuilder.build(activity, article, actionListener, pagePosition, eventParamHelper, type)
  }
}
