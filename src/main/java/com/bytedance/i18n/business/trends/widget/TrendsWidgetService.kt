package com.bytedance.i18n.business.trends.widget

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Deferred

/** The trends home-screen widget: its class, and the guide that asks the user to pin it. */
interface TrendsWidgetService {
    /** How the guide shows the pinning. */
    enum class PinWidgetGuideType {
        DEFAULT, DRAG, SELECT
    }

    fun getWidgetClassName(): String

    fun requestPinWidgetGuide(activity: FragmentActivity, position: String, enterFrom: String?, categoryName: String?, guideType: PinWidgetGuideType): Deferred<String>
}
