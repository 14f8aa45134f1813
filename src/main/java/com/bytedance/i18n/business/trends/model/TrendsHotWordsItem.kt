package com.bytedance.i18n.business.trends.model

/**
 * A hot word row of the trends list, as a list item of its own.
 */
class TrendsHotWordsItem(val hotWords: BuzzHotWordsData) : TrendsBaseModel() {
    fun getId(): Long? = hotWords.id
}
