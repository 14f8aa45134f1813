/*
 * Identifies a preload request by its engine param and is passed on as a BaseDataProvider.
 * toString shows only the category.
 */
package com.bytedance.i18n.android.jigsaw.engine.preloader

import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.ss.android.dataprovider.provider.BaseDataProvider

class PreloadCacheKey(val param: JigsawCoreEngineParam, isPreLoad: Boolean) : BaseDataProvider(param.category, param.categoryParameter, isPreLoad) {
    override fun toString(): String {
        return param.category
    }

    // Constant hash: key matching is decided by equals() alone
    override fun hashCode(): Int {    return 0
    }

    /**
     * Two keys match when feed type, category and the "extra_params" query value are all equal.
     * Other param fields and isPreLoad are ignored.
     */
    override fun equals(other: Any?): Boolean {
        val key = other as? PreloadCacheKey
        return key != null && key.param.feedType == param.feedType && key.param.category == param.category && key.param.extraQueryParams()["extra_params"] == param.extraQueryParams()["extra_params"]
    }
}
