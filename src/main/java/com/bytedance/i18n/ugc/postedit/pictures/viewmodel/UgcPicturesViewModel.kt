/*
 * Keeps the edit page's pictures and the selected index as LiveData. A new list resets the index
 * to 0, and a removal keeps the index inside the shorter list.
 */
package com.bytedance.i18n.ugc.postedit.pictures.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.ugc.postedit.pictures.model.UgcPictureItem

/**
 * The pictures on the edit page and the index of the one shown.
 */
class UgcPicturesViewModel : ViewModel() {
    val pictures = MutableLiveData<List<UgcPictureItem>>()
    val currentIndex = MutableLiveData<Int>()

    fun updatePictures(items: List<UgcPictureItem>) {
        pictures.value = items
        currentIndex.value = 0
    }

    fun onPictureSelected(position: Int) {
        if (currentIndex.value != position) {
            currentIndex.value = position
        }
    }

    fun currentPicture(): UgcPictureItem? = pictures.value?.getOrNull(currentIndex.value ?: 0)

    fun removeCurrentPicture() {
        val items = pictures.value ?: return
        val index = currentIndex.value ?: 0
        if (index !in items.indices) return
        val rest = items.toMutableList().apply { removeAt(index) }
        // Clamped to the new last index, or to 0 when the list is empty: removing index 2 of 3
        // gives 1. It is set before pictures, so observers of pictures already read the new index.
        currentIndex.value = index.coerceAtMost(rest.size - 1).coerceAtLeast(0)
        pictures.value = rest
    }
}
