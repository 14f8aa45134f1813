/*
 * A satisfaction dialog for service 173, gated like the weekly one but on its own stored time and
 * a 30-day window, which is reset whenever onViewCreated runs.
 */
package com.ss.android.buzz.feedback.servicesatisfy

import android.os.Bundle
import android.view.View
import com.ss.android.application.app.feedback.utils.FeedbackSPModel

class BuzzTotalServiceDialogFragment: BuzzServiceSatisfyDialogFragment() {
    companion object {}

    override fun getFragmentTag(): String {
        return "BuzzTotalServiceDialogFragment"
    }

    override val serviceId: Int = 173

    override fun shouldShow(): Boolean {
        val now = System.currentTimeMillis()
        val lastShow = FeedbackSPModel.totalServiceLastShowTime.value

        // Thirty days is 2,592,000,000 ms, above Int's maximum, so the 1000L literal keeps the
        // whole product in Long.
        return now - lastShow > 1000L * 60 * 60 * 24 * 30
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        FeedbackSPModel.totalServiceLastShowTime.value = System.currentTimeMillis()
    }
}
