package com.ss.android.buzz.polaris.service

import android.view.View
import androidx.fragment.app.Fragment
import com.ss.android.buzz.polaris.PageReadTaskPosition

/**
 * Shows the guide that points at a page's reading timer once its reading task is done.
 */
interface PolarisGuideService {
    fun showTaskGuide(fragment: Fragment, anchorView: View, position: PageReadTaskPosition)
}
