/*
 * A satisfaction dialog for service 172 whose shouldShow checks a stored last-shown time, and
 * onViewCreated refreshes that time each time the view is built.
 */
package com.ss.android.buzz.feedback.servicesatisfy

import android.os.Bundle
import android.view.View
import com.ss.android.application.app.feedback.utils.FeedbackSPModel

/**
 * 曝光次数限制 1周1次
 */
class BuzzOnceServiceDialogFragment: BuzzServiceSatisfyDialogFragment() {
    companion object {}

    override fun getFragmentTag(): String {
        return "BuzzOnceServiceDialogFragment"
    }

    override val serviceId: Int = 172

    override fun shouldShow(): Boolean {
        val now = System.currentTimeMillis()
        val lastShow = FeedbackSPModel.onceServiceLastShowTime.value

        // Seven days is 604,800,000 ms, and the gap must be strictly greater than that.
        return now - lastShow > 1000L * 60 * 60 * 24 * 7
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        FeedbackSPModel.onceServiceLastShowTime.value = System.currentTimeMillis()
    }
}
