package com.ss.android.buzz.util.card

import android.app.Activity
import android.view.View
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace

/** Helpers for the views inside a feed card. */
object BuzzCardHelper {
    /**
     * The trace that an image load in [view] goes under: tagged with the card it belongs to and the
     * page that shows it.
     */
    fun findHostCard(view: View?, cardName: String?): FrescoTrace =
        FrescoTrace.create(businessTag = cardName, scene = (view?.context as? Activity)?.javaClass?.simpleName)
}
