package com.ss.android.buzz.component.gallery.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.ugc.common_model.message.MessageChannel

/** A profile tab's gallery: the id of the item that a tap asks to open, which the tab's component opens. */
class GalleryViewModel : ViewModel() {
    val openVideoId = MutableLiveData<String>()

    /** The unique key of the album item that a tap asks the gallery to open. */
    val openGalleryEvent = MessageChannel<String>()

    fun clickedModelId(): MessageChannel<String> = openGalleryEvent
}

/** The gallery's view model, under the name that the gallery tab takes it by. */
typealias ProfileGalleryViewModel = GalleryViewModel
