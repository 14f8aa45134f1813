package com.ss.android.application.app.core

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.app.feedback.FeedbackService

/**
 * Tells the guide bubbles that a page was left, so that a guide waiting on that scene may show.
 */
interface IGuideTriggerService {
    fun trigger(type: Int, scene: String)
}

/** Also the FeedbackService: both take a trigger id at a scene. */
@ServiceBinding(of = [IGuideTriggerService::class, FeedbackService::class])
class GuideTriggerService : IGuideTriggerService, FeedbackService {
    override fun trigger(type: Int, scene: String) {
    }
}
