/*
 * Adapts the pictures editor's poem repository to the text panel. It forwards a load and maps the
 * category list of each emitted resource into PoemEntity values, keeping the resource's status and
 * exception.
 */
package com.bytedance.i18n.ugc.text.deco.quote.repository.model

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.bytedance.i18n.ugc.text.deco.quote.repository.entity.PoemEntity
import com.ss.android.utils.networkenhance.valueobj.Resource
import com.bytedance.i18n.ugc.postedit.pictures.repository.UgcPoemRepository as PictureTextRepository

/**
 * The quote categories of the text panel: the same categories, stored and fetched, that the
 * pictures editor's add-text panel offers.
 */
class UgcPoemRepository {
    enum class LoadType {
        REFRESH, LOAD_MORE, FORCE_REFRESH
    }

    /**
     * The load type crosses over by constant name, so both enums must keep the same names or
     * valueOf throws. A null list stays null.
     */
    fun loadPoems(context: Context, language: String, loadType: LoadType): LiveData<Resource<List<PoemEntity>>> =
        Transformations.map(
            PictureTextRepository.instance.getPoems(context, language, PictureTextRepository.LoadType.valueOf(loadType.name))
        ) { resource ->
            Resource(resource.status, resource.data?.map { PoemEntity(it.categoryID, it.name, it.type, it.avatar, it.items) }, resource.exception)
        }

    companion object {
        private val instance by lazy { UgcPoemRepository() }

        fun instance() = instance
    }
}
