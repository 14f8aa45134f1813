/*
 * Keeps one feedback database id per account in the private "article_local" preferences. The
 * preference key is "new_feedback_DB_ID" followed by the current account key, so switching
 * accounts reads and writes a separate value.
 */
package com.ss.android.application.app.core.feedback;

import android.content.Context;

import com.bytedance.i18n.business.account.AccountService;
import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.sdk.context.AppContextHolder;

public class FeedbackDbIdStore {
    public static long getFeedbackDbId() {
        // Returns 0 when nothing has been stored yet for the current account key.
        return AppContextHolder.getInstance().getContext().getSharedPreferences("article_local", Context.MODE_PRIVATE).getLong("new_feedback_DB_ID" + ClassRegistry.findService(AccountService.class, 299, 1).getAccountKey(), 0);
    }

    public static void setFeedbackDbId(long id) {
        // apply() writes to disk asynchronously, but the in-memory preferences already hold the
        // new value, so an immediate get returns it.
        AppContextHolder.getInstance().getContext().getSharedPreferences("article_local", Context.MODE_PRIVATE).edit().putLong("new_feedback_DB_ID" + ClassRegistry.findService(AccountService.class, 299, 1).getAccountKey(), id).apply();
    }
}
