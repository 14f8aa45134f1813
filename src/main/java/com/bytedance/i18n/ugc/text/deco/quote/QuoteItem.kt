/*
 * List entry pairing one poem with its current style index and its selection state; the base class
 * gets the key and the selection flag.
 */
package com.bytedance.i18n.ugc.text.deco.quote

import com.bytedance.i18n.ugc.adapter.BaseItem
import com.bytedance.i18n.ugc.text.deco.quote.repository.entity.PoemEntity

data class QuoteItem(
            val key: String,
            val quoteCategory: PoemEntity,
            val curQuoteIndex: Int,
            val isSelect: Boolean): BaseItem(
    key,
    isSelect
){

    /**
     * Only the key identifies a row in diffs, so an entry whose poem or selection changed counts
     * as the same row.
     */
    override fun diffKey(): Any {
        return key
    }

    override fun isSelected(): Boolean {
        return isSelect
    }

    override fun toString(): String {
        return "QuoteBean(key=$key, quoteCategory=$quoteCategory, curQuoteIndex=$curQuoteIndex, isSelect=${isSelected()})"
    }
}
