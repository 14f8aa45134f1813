package com.ss.android.application.app.feedback

/** The address of the feedback page. */
interface IFeedbackService {
    fun getFeedbackUrl(): String
}
