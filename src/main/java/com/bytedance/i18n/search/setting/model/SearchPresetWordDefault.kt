package com.bytedance.i18n.search.setting.model

import com.ss.android.buzz.search.SearchPresetWord

/**
 * The value of SearchPresetWord while the server has sent none.
 */
class SearchPresetWordDefault {
    fun create(): SearchPresetWord = SearchPresetWord()
}
