package com.bytedance.mediachooser

/**
 * Told which media type the user picked in the view finder dialog, to open its camera.
 */
interface MediaChooserListener {
    fun onMediaTypeSelected(mediaType: MediaChooserType)
}

/**
 * The same listener under the name that the chooser fragment implements it by.
 */
typealias MediaTypeSelectListener = MediaChooserListener
