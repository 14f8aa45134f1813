package com.ss.android.buzz.home

import androidx.lifecycle.MutableLiveData

/**
 * Holds the state of the home tab's guides, which the tabs observe.
 */
interface GuideStateHolder {
    val guideState: MutableLiveData<Int>

    /** The position of the home tab's selected category page. */
    val tabIndex: MutableLiveData<Int>
}
