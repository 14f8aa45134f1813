/*
 * Passes Polaris widget info to the fragment's Polaris section as an entrance action, and does
 * nothing if either the info or the section is null.
 */
package com.ss.android.buzz.profile

import com.ss.android.buzz.profile.header.ugwidget.PolarisWidgetInfo
import com.ss.android.buzz.profile.section.polaris.PolarisEntranceAction
import com.ss.android.buzz.profile2.ProfileFragment

internal suspend fun updatePolarisEntrance(fragment: ProfileFragment, widgetInfo: PolarisWidgetInfo?) {
    if (widgetInfo == null) {
        return
    }
    fragment.run {
        polarisSection?.dispatchAction(PolarisEntranceAction(widgetInfo))
    }
}
