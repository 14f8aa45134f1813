/*
 * Supplies a share dialog factory that never builds a dialog, so callers asking it for one always
 * receive null.
 */
package com.ss.android.application.article.share

import android.app.Activity
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.share.action.ActionListener
import com.ss.android.detailaction.ActionDialog
import com.ss.android.detailaction.ActionItem
import com.ss.android.detailaction.ActionPosition
import com.ss.android.framework.statistic.params.EventParamHelper

class NullShareDialogFactory : ShareDialogFactory2 {
  /**
   * Ignores every argument, including type, and returns null; callers must handle the absent
   * dialog.
   */
  override fun createShareDialog(activity: Activity, article: Article, actionListener: ActionListener<ActionItem, ActionDialog>, pagePosition: ActionPosition, eventParamHelper: EventParamHelper, type: Int): ShareDialogBase? {
    return null
  }
}
