package com.ss.android.application.app.feedback

import com.bytedance.i18n.di.ServiceBinding

/** The feedback page is the app's own, under its route. */
@ServiceBinding(IFeedbackService::class)
class FeedbackServiceImpl : IFeedbackService {
    override fun getFeedbackUrl(): String = "//buzz/feedback"
}
