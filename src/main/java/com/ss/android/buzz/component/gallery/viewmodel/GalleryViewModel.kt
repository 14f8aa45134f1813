package com.ss.android.buzz.component.gallery.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** A profile tab's gallery: the id of the item that a tap asks to open, which the tab's component opens. */
class GalleryViewModel : ViewModel() {
    val openVideoId = MutableLiveData<String>()
}
