package com.bytedance.i18n.ugc.coverchooser

import android.view.View
import androidx.fragment.app.FragmentActivity

/**
 * Makes the view of the video editor's cover entry, which the editor's guide shows over the cover
 * icon.
 */
interface CoverChooser {
    fun createView(activity: FragmentActivity): View
}
