/*
 * Shows one article dislike dialog at a time from a lazily created shared instance. show()
 * refreshes the three static replacement strings from the article's share texts, dismisses any
 * dialog still on screen, and opens a new ArticleDislikeDialog with this object as its dismiss
 * listener, keeping it only through a weak reference. onDismiss drops that reference.
 * onOptionSelected forwards the chosen type to the shared DislikeOptions, whose pending event is
 * cleared each time a new dialog opens.
 */
package com.ss.android.application.article.dislike;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.bytedance.i18n.sdk.core.utils.CoreUtils;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.detail.AsyncEventProvider;
import com.ss.android.application.article.dislike.feedback.DislikeDialog;
import com.ss.android.application.article.dislike.feedback.ArticleDislikeDialog;
import com.ss.android.application.article.dislike.feedback.DislikeListener;
import com.ss.android.application.useraction.DislikeHelper;
import com.ss.android.application.share.ShareTextHelper;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.framework.statistic.asyncevent.StatParams;

import java.lang.ref.WeakReference;

public class DislikeManager implements DialogInterface.OnDismissListener, DislikeHelper {
    /**
     * Shared by all callers: show() sets these and replaceTokens reads them, so text built later
     * uses the values from the most recent show() that got exactly three share texts.
     */
    public static String firstReplacement;
    public static String secondReplacement;
    public static String thirdReplacement;
    public static DislikeManager instance;
    public DislikeOptions helper = DislikeOptions.getInstance();
    /**
     * Weak, so the manager, which lives as long as the static instance, does not keep a closed
     * dialog and its activity from being garbage collected.
     */
    public WeakReference<DislikeDialog> dialogRef;

    public static DislikeManager getInstance() {
        if (instance == null) {
            instance = new DislikeManager();
        }
        return instance;
    }


    private void resetHelperState() {
        DislikeOptions.getInstance().clearPendingEvent();
    }

    /**
     * Stores the type in DislikeOptions, where getOptionsForArticle reads it to decide whether the
     * report and block entries are added.
     */
    @Override
    public void onOptionSelected(int selectedType) {
        helper.setSelectedType(selectedType);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The identity check stops a dismiss callback from a replaced dialog from clearing the
        // reference to a newer one.
        if (dialogRef != null && dialogRef.get() == dialog) {
            dialogRef.clear();
            dialogRef = null;
        }
    }

    // Fills the placeholders in the text with the replacements taken from the last shown article.
    public static String replaceTokens(String text) {
        // Null or empty input returns null rather than the input, and text without any token comes
        // back unchanged.
        if (!TextUtils.isEmpty(text)) {
            if (text.contains(DislikeManager.FIRST_TOKEN) || text.contains(DislikeManager.SECOND_TOKEN) || text.contains(DislikeManager.THIRD_TOKEN)) {
                // Tokens and replacements are taken literally.
                return text.replace(FIRST_TOKEN, secondReplacement).replace(SECOND_TOKEN, firstReplacement).replace(THIRD_TOKEN, thirdReplacement);
            }
            return text;
        }
        return null;
    }

    @Override
    public void show(Activity activity, Article article, DislikeListener listener, AsyncEventProvider asyncEventProvider, StatParams asyncEventParams, EventParamHelper eventParamHelper) {
        if (article == null || activity == null) {
            return;
        }
        String[] shareTexts = ShareTextHelper.buildShareTexts(article, activity);
        // Any other length leaves the previous replacements in place.
        if (shareTexts.length == 3) {
            firstReplacement = shareTexts[0];
            secondReplacement = shareTexts[1];
            thirdReplacement = shareTexts[2];
        }

        // An earlier dialog that is still visible is dismissed first so only one is on screen;
        // whenever its dismiss callback runs, dialogRef ends up pointing at the new dialog.
        if (dialogRef != null && dialogRef.get() != null) {
            DislikeDialog dialog = dialogRef.get();
            if (dialog != null && dialog.isShowing()) {
                CoreUtils.dialogHelper.dismissSafely(dialog);
            }
        }

        ArticleDislikeDialog dislikeDialog = new ArticleDislikeDialog(activity, eventParamHelper,
                article, asyncEventParams);
        dislikeDialog.setListener(listener);
        dislikeDialog.setOnDismissListener(this);
        dislikeDialog.setAsyncEventProvider(asyncEventProvider);
        dislikeDialog.showAnimated();

        dialogRef = new WeakReference<>(dislikeDialog);

        // Discards any event built for an earlier dialog so cancelPendingEvent will not dispatch
        // it with this one.
        resetHelperState();
    }


}
