package com.ss.android.buzz.tab

/** A page that follows which tag of the notification tab is selected. */
interface BuzzTabIndicate {
    fun onNotificationTabChanged(tabIndex: Int)
}
