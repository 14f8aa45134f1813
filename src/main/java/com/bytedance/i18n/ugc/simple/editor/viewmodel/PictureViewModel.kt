/*
 * Holds a picture list and a selected index. setPictures sets both, setCurrentPosition moves the
 * selection, removeCurrentPicture drops the selected item, and getCurrentPicture reads it back
 * with the index clamped into range.
 */
package com.bytedance.i18n.ugc.simple.editor.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.ugc.simple.editor.bean.Picture
import kotlin.math.max
import kotlin.math.min

class PictureViewModel : ViewModel() {


    /**
     * Exposed as read-only LiveData, and the methods below write it through a cast to
     * MutableLiveData.
     */
    val currentPosition: LiveData<Int> = MutableLiveData<Int>()
    val pictures = MutableLiveData<List<Picture>>()

    fun setPictures(pictures: List<Picture>, position: Int = 0) {
        this.pictures.value = pictures
        (currentPosition as? MutableLiveData)?.value = position
    }


    fun setCurrentPosition(position: Int) {
        (currentPosition as? MutableLiveData)?.value = position
    }

    /**
     * Returns false when either value is unset or the position is out of range.
     */
    fun removeCurrentPicture(): Boolean {
        val position = currentPosition.value ?: return false
        val items = pictures.value ?: return false
        if (position >= 0 && position < items.size) {
            val newList = items.toMutableList().apply {
                removeAt(position)
            }
            // currentPosition is left unchanged, so it can point past the end. For example, with
            // three pictures at position 2, two remain after removal and getCurrentPicture clamps
            // to index 1.
            pictures.value = newList.toList()
            return true
        }
        return false
    }

    fun getCurrentPicture(): Picture? {
        return pictures.value?.let {
            if (it.isEmpty()) {
                null
            } else {
                // A missing position counts as 0, and any position is clamped into 0..size-1.
                var position = currentPosition.value ?: 0
                position = max(0, min(it.size - 1, position))
                it[position]
            }
        }
    }

}
