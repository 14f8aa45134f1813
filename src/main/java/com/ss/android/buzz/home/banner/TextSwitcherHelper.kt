package com.ss.android.buzz.home.banner

import android.widget.TextSwitcher
import android.widget.TextView

/**
 * The two text views that a TextSwitcher holds once its factory has built them.
 */
object TextSwitcherHelper {
    fun currentTextView(switcher: TextSwitcher): TextView? = switcher.currentView as? TextView

    fun nextTextView(switcher: TextSwitcher): TextView? = switcher.nextView as? TextView

    fun firstTextView(switcher: TextSwitcher): TextView? = switcher.getChildAt(0) as? TextView

    fun secondTextView(switcher: TextSwitcher): TextView? = switcher.getChildAt(1) as? TextView
}
