package com.bytedance.i18n.geo

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import android.view.View

/** Puts the regional activity entrance on a page, inside [root]. */
interface ActivityEntranceService {
    fun attach(activity: FragmentActivity, fragmentManager: FragmentManager, root: View)
}
