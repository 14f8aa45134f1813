package com.ss.android.buzz.polaris

import android.view.View

/**
 * Stand-in for the binding of the rewards campaign's entrance on the own profile: no campaign
 * server answers here, so there is no widget to show and the entrance is hidden again.
 */
object PolarisEntranceHelper {
    suspend fun bind(entrance: View?, isRebrandingEnabled: Boolean) {
        entrance?.visibility = View.GONE
    }
}
