package com.ss.android.application.article.share.helper;

import android.view.View;

import com.ss.android.application.article.share.ShareDialogBase;
import com.ss.android.detailaction.ActionDialog;

/**
 * A share sheet click listener that takes the sheet as the share dialog it is; a sheet that hands
 * itself as a plain action dialog reaches the same method.
 */
public interface ShareItemClickListener<I, D extends ShareDialogBase>
        extends com.ss.android.application.article.share.listener.ShareItemClickListener<I, ActionDialog> {
    void onItemClick(D dialog, View view, I item);

    @Override
    @SuppressWarnings("unchecked")
    default void onItemClick(ActionDialog dialog, View view, I item) {
        onItemClick((D) dialog, view, item);
    }
}
