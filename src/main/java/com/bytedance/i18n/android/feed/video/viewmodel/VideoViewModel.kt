package com.bytedance.i18n.android.feed.video.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Whether the page's videos are visible, for the cards that prepare them ahead.
 */
class VideoViewModel : ViewModel() {
    val visibleData = MutableLiveData<Boolean>()
}
