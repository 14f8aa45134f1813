/*
 * Loads the poem list for a requested load type through the shared UgcPoemRepository, using the
 * language of the device's first configured locale. Calling load() sets the load type, and poems
 * switches to whatever LiveData the repository returns for that type, so observers of poems always
 * follow the most recent request.
 */
package com.bytedance.i18n.ugc.text.deco.quote

import android.app.Application
import androidx.core.os.ConfigurationCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.bytedance.i18n.ugc.text.deco.quote.repository.entity.PoemEntity
import com.bytedance.i18n.ugc.text.deco.quote.repository.model.UgcPoemRepository
import com.ss.android.utils.networkenhance.valueobj.Resource
import com.ss.android.utils.networkenhance.valueobj.Status
import java.util.Locale

class PoemViewModel(application: Application): AndroidViewModel(application) {
    private val repository: UgcPoemRepository by lazy { UgcPoemRepository.instance() }

    private val loadTypeLiveData = MutableLiveData<UgcPoemRepository.LoadType>()

    /**
     * Each new load type drops the previous repository source. A null type or a null repository
     * result maps to an empty LiveData that never emits, so poems receives nothing new for that
     * request.
     */
    val poems = Transformations.switchMap(loadTypeLiveData) {
        loadType: UgcPoemRepository.LoadType? ->
        loadType ?: return@switchMap MutableLiveData<Resource<List<PoemEntity>>>()
        val local: Locale = ConfigurationCompat.getLocales(application.resources.configuration)[0]
        // The language code is the bare language with no region, e.g. "en" for an en_US locale, so
        // all regional variants share one request.
        val lang: String = local.getLanguage()
        repository.loadPoems(application, lang, loadType).let {
            if (it != null){
                it
            } else{
                return@switchMap MutableLiveData<Resource<List<PoemEntity>>>()
            }
        }
    }

    fun load(loadType: UgcPoemRepository.LoadType) {
        // A repeat is skipped only while the same type, compared by reference, is still loading.
        // Once that load has succeeded or failed, the same type is set again, and switchMap starts
        // a fresh repository load.
        if (loadTypeLiveData.value === loadType && poems.value?.status == Status.LOADING) {
            return
        }
        loadTypeLiveData.setValue(loadType)
    }
}
