package com.bytedance.i18n.android.feed.video.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Whether a prepared video of the page has drawn its first frame.
 */
class VideoPrepareViewModel : ViewModel() {
    val renderedData = MutableLiveData<Boolean>()

    fun setRendered(rendered: Boolean) {
        renderedData.postValue(rendered)
    }
}
