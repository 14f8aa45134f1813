package com.ss.android.buzz.card.section2.commonsection.topadminpin

import android.content.Context
import android.view.View
import com.ss.android.buzz.card.admin.TopicAdminPinView
import com.ss.android.buzz.topic.LocalParamTopicAdminPin
import com.ss.android.framework.statistic.params.EventParamHelper

/** Binds a post's topic pin state into its TopicAdminPinView. */
class TopicAdminPinDelegate(
    private val view: TopicAdminPinView,
    private val context: Context,
    private val eventParamHelper: EventParamHelper
) {
    fun bindData(pin: LocalParamTopicAdminPin) {
        view.text = pin.toastContent
    }

    /** The strip shows only while the pin has a state to tell. */
    fun updateVisibility(pin: LocalParamTopicAdminPin) {
        view.visibility = if (pin.toastContent.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
