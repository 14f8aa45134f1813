package com.bytedance.i18n.ugc.pictures.local

import android.content.Context
import androidx.lifecycle.LiveData
import com.bytedance.i18n.ugc.pictures.deprecated.pic.bean.PicCategory

/**
 * Keeps the text categories of the picture editor per language: [saveCategories] adds a further
 * page, [storeCategories] replaces them.
 */
interface PicCategoryStore {
    fun loadCategories(context: Context, language: String): LiveData<List<PicCategory>>

    fun saveCategories(context: Context, language: String, categories: List<PicCategory>)

    fun storeCategories(context: Context, language: String, categories: List<PicCategory>)
}
