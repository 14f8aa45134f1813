package com.ss.android.application.app.feedback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Opens the feedback page (FeedbackActivity), where the user writes a feedback, with the extras
 * that say where it was entered from.
 */
class FeedbackManager private constructor() {
    /** The page is part of the app, so feedback can always be given. */
    fun isFeedbackEnabled(): Boolean = true

    fun getFeedbackIntent(context: Context): Intent? = Intent(context, FeedbackActivity::class.java)

    fun openFeedback(context: Context, extras: Bundle?) {
        val intent = getFeedbackIntent(context) ?: return
        extras?.let { intent.putExtras(it) }
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    companion object {
        private val instance = FeedbackManager()

        @JvmStatic
        fun getInstance(): FeedbackManager = instance
    }
}
