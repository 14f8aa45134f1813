/*
 * Loads text categories through the poem repository each time a load type is posted, and holds the
 * text that the add-text panel confirmed.
 */
package com.bytedance.i18n.ugc.postedit.pictures.viewmodel

import android.app.Application
import androidx.core.os.ConfigurationCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.bytedance.i18n.ugc.pictures.deprecated.pic.bean.PicCategory
import com.bytedance.i18n.ugc.postedit.pictures.model.PoemEditResult
import com.bytedance.i18n.ugc.postedit.pictures.repository.UgcPoemRepository
import com.ss.android.utils.networkenhance.valueobj.NetworkResource

/**
 * The text categories offered on the picture, in the language of the device, and the text the
 * add-text panel confirmed.
 */
class PoemViewModel(application: Application) : AndroidViewModel(application) {
    val editResult = MutableLiveData<PoemEditResult>()

    private val loadType = MutableLiveData<UgcPoemRepository.LoadType>()

    /**
     * For each new load type, switchMap drops the previous repository result, and it only starts
     * work while poemCategories is observed.
     */
    val poemCategories: LiveData<NetworkResource<List<PicCategory>>> = Transformations.switchMap(loadType) {
        // Read on each load, from the first configured locale, so a locale change applies from the
        // next load on.
        val language = ConfigurationCompat.getLocales(application.resources.configuration)[0]?.language ?: ""
        UgcPoemRepository.instance.getPoems(application, language, it)
    }

    fun loadPoems(type: UgcPoemRepository.LoadType) {
        // Uses setValue, so this must be called on the main thread.
        loadType.value = type
    }
}
