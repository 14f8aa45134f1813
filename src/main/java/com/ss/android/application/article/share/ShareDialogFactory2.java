/*
 * Declares the contract for producing a share dialog from an activity, an article, a click
 * listener typed on ActionItem and ActionDialog, a position, event parameters and an integer item
 * id; ShareHelper.createShareDialog takes the same parameters.
 */
package com.ss.android.application.article.share;

import android.app.Activity;

import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.share.listener.ShareItemClickListener;
import com.ss.android.detailaction.ActionDialog;
import com.ss.android.detailaction.ActionItem;
import com.ss.android.detailaction.ActionPosition;
import com.ss.android.framework.statistic.params.EventParamHelper;

public interface ShareDialogFactory2 {

    ShareDialogBase createShareDialog(Activity activity, Article article,
                                  ShareItemClickListener<ActionItem, ActionDialog> listener, ActionPosition position,
                                  EventParamHelper helper, int itemId);
}
