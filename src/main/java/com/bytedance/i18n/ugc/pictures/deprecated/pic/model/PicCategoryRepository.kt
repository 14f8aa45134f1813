/*
 * Singleton in-memory store of picture categories tied to one current language, plus a locally
 * built fallback category. loadCategories posts the cached list when it is non-empty and belongs
 * to the requested language; otherwise it posts a single default category whose words are string
 * resources chosen by the locale's base language. saveCategories appends to the cache for the same
 * language and replaces it for a new one, while storeCategories replaces it every time; both then
 * record the language.
 */
package com.bytedance.i18n.ugc.pictures.deprecated.pic.model

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.ugc.pictures.local.PicCategoryStore
import com.bytedance.i18n.ugc.pictures.deprecated.pic.bean.PicCategory
import com.bytedance.i18n.ugc.pictures.deprecated.pic.bean.PicForegroundWord
import world.social.group.video.share.R

object PicCategoryRepository : PicCategoryStore {
    /**
     * String resource used as the name of the default category.
     */
    val DEFAULT_TAB_NAME = R.string.tm

    /**
     * Per base language code, the string resources that become the default category's words; te
     * has six entries, the others seven.
     */
    private val languageTitleIds: Map<String, List<Int>> = mapOf(
            "hi" to listOf(
                    R.string.brk,
                    R.string.brl,
                    R.string.brm,
                    R.string.brn,
                    R.string.bro,
                    R.string.brp,
                    R.string.brq
            ),
            "ml" to listOf(
                    R.string.brr,
                    R.string.brs,
                    R.string.brt,
                    R.string.bru,
                    R.string.brv,
                    R.string.brw,
                    R.string.brx
            ),
            "te" to listOf(
                    R.string.bs5,
                    R.string.bs6,
                    R.string.bs7,
                    R.string.bs8,
                    R.string.bs9,
                    R.string.bs_
            ),
            "ta" to listOf(
                    R.string.bry,
                    R.string.brz,
                    R.string.bs0,
                    R.string.bs1,
                    R.string.bs2,
                    R.string.bs3,
                    R.string.bs4
            )
    )

    /**
     * Words for any base language missing from languageTitleIds; eleven entries.
     */
    private val defaultTitleIds = listOf(
            R.string.br_,
            R.string.brc,
            R.string.brd,
            R.string.bre,
            R.string.brf,
            R.string.brg,
            R.string.brh,
            R.string.bri,
            R.string.brj,
            R.string.bra,
            R.string.brb
    )


    // Builds the local default category from the given string resources
    private fun buildCategory(ids: List<Int>): PicCategory = PicCategory(
            categoryID = 0,
            name = AppContextHolder.get().application.getString(DEFAULT_TAB_NAME),
            type = 2,
            avatar = null,
            items = ids.map { PicForegroundWord(AppContextHolder.get().application.getString(it)) }.toMutableList(),
            highlight = null,
            categoryIcon = R.drawable.bb5
    )

    /**
     * Only the part before the first hyphen is looked up: "hi-IN" gives the hi list, while "en"
     * and "fr-CA" fall back to defaultTitleIds. The result always holds exactly one category.
     */
    fun getCategoriesForLocale(locale: String): List<PicCategory> {
        val titleIds = languageTitleIds[
            if (locale.contains('-')) {
                locale.split('-')[0]
            } else {
                locale
            }
        ] ?: defaultTitleIds
        return listOf(buildCategory(titleIds))
    }

    /**
     * Language the cache belongs to; only saveCategories and storeCategories change it.
     */
    private var currentLanguage = ""
    private val cachedCategories: MutableList<PicCategory> = mutableListOf()

    override fun loadCategories(
        context: Context,
        language: String
    ): LiveData<List<PicCategory>> {
        val liveData = MutableLiveData<List<PicCategory>>()
        // The cache is dropped on a language change, but currentLanguage is not updated here, so
        // defaults keep being posted until a save or store records the new language.
        if (language != currentLanguage) {
            cachedCategories.clear()
        }
        if (cachedCategories.isNotEmpty()) {
            // Posts the live cache list itself, so later merges are visible to anyone still
            // holding it.
            liveData.postValue(cachedCategories)
        } else {
            liveData.postValue(getCategoriesForLocale(language).toMutableList())
        }
        return liveData
    }

    /**
     * When overwrite is false the cache is cleared first; when true, new categories are appended
     * after the existing ones.
     */
    fun mergeCategories(list: List<PicCategory>, overwrite: Boolean) {
        if (!overwrite) cachedCategories.clear()
        list.forEach {
            // Duplicates by PicCategory.equals are skipped and the first copy wins: merging [A',
            // B] into [A] with overwrite true gives [A, B] when A' has A's id, name and type.
            if (!cachedCategories.contains(it)) {
                cachedCategories.add(it)
            }
        }
    }

    override fun saveCategories(
        context: Context,
        language: String,
        categories: List<PicCategory>
    ) {
        // Passing true keeps existing entries only when the language is unchanged; a new language
        // replaces the cache.
        mergeCategories(categories, language == currentLanguage)
        currentLanguage = language
    }

    override fun storeCategories(
        context: Context,
        language: String,
        categories: List<PicCategory>
    ) {
        // Always replaces the cache, whatever the previous language was.
        mergeCategories(categories, false)
        currentLanguage = language
    }
}
