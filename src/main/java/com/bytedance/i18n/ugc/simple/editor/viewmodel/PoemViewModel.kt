/*
 * Loads poems on request. requestLoad posts a load type, switchMap turns each posted type into a
 * fresh repository load for the language of the device's primary locale, and resultLiveData
 * forwards that load's Resource to observers. editLiveData holds the current PictureEdit for
 * whoever observes it.
 */
package com.bytedance.i18n.ugc.simple.editor.viewmodel

import android.app.Application
import androidx.arch.core.util.Function
import androidx.core.os.ConfigurationCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.bytedance.i18n.ugc.simple.editor.bean.PictureEdit
import com.bytedance.i18n.ugc.simple.editor.deprecated.data.PicItemData
import com.bytedance.i18n.ugc.simple.editor.repository.UgcPoemRepository
import com.ss.android.utils.networkenhance.valueobj.Resource
import com.ss.android.utils.networkenhance.valueobj.Status

class PoemViewModel(application: Application) : AndroidViewModel(application) {


    val editLiveData = MutableLiveData<PictureEdit>()

    /**
     * Resolved on first use to the repository's single shared instance.
     */
    private val repository = lazy { UgcPoemRepository.getRepository() }

    private val loadTypeLiveData = MutableLiveData<UgcPoemRepository.LoadType>()

    val resultLiveData: LiveData<Resource<List<PicItemData>>> = Transformations.switchMap(loadTypeLiveData, object : Function<UgcPoemRepository.LoadType?, LiveData<Resource<List<PicItemData>>>> {
        override fun apply(input: UgcPoemRepository.LoadType?): LiveData<Resource<List<PicItemData>>> {
            if (input != null) {
                // Only the first locale of the current configuration is used. Its language code
                // becomes the key for the rate limiter and the DAO queries.
                val locale = ConfigurationCompat.getLocales(application.resources.configuration)[0]
                return getRepository().loadPoems(application, locale.language, input)
            }
            // A null type yields an empty LiveData that never emits.
            return MutableLiveData()
        }
    })!!


    fun requestLoad(loadType: UgcPoemRepository.LoadType) {
        // A repeat of the type that is still loading is ignored, so a second LOAD_MORE during a
        // load does not request the same page again. Any other request, including the same type
        // after its load has finished, sets the value and starts a new load.
        if (loadTypeLiveData.value == loadType && resultLiveData.value?.status == Status.LOADING) {
            return
        }
        loadTypeLiveData.value = loadType
    }


    private fun getRepository() = repository.value
}
