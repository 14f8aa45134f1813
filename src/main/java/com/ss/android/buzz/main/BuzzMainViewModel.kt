package com.ss.android.buzz.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ss.android.application.article.feed.view.FeedTabItem

/**
 * The main screen's tab state, kept across its fragment's views: the current bottom tab, and the
 * tab and source the notification tab opens with.
 */
class BuzzMainViewModel : ViewModel() {
    var currentTab: FeedTabItem? = null
    var notificationTab: String? = null
    var notificationSource: String? = null

    /** The kind of the tab selected again, for the tab's page to follow. */
    val tabSelection = MutableLiveData<Int>()
}
