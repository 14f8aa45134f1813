package com.ss.android.buzz.polaris.service

import android.content.Context
import android.view.View
import com.ss.android.buzz.polaris.PageReadTaskPosition
import com.ss.android.uilib.base.page.fragmentvisibility.VisibilityAwareFragment

/**
 * A page's part in the reading task (bound to PageReadTaskGuide): whether its popup may show, the
 * task page's url, opening it, and the guide bubble over a page's reading timer. Pages with no
 * part in it keep the defaults.
 */
interface PolarisPageListener {
    fun isPopupEnabled(): Boolean = false

    fun setUrl(url: String) {}

    fun show(context: Context, enterFrom: String) {}

    fun attachToFragment(fragment: VisibilityAwareFragment?, anchorView: View?, position: PageReadTaskPosition?) {}
}
