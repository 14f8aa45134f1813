package com.ss.android.application.article.share.listener;

import com.ss.android.detailaction.ActionDialog;

/**
 * Told when an item of a share sheet is clicked: the sheet, the item's view and the item.
 */
public interface ShareItemClickListener<I, D> extends ActionDialog.OnItemClickListener<I, D> {
}
