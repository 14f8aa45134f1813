/*
 * Multi-type list adapter that draws every QuoteItem with QuoteItemBinder, passing it one listener
 * for row taps and one for the exchange tag.
 */
package com.bytedance.i18n.ugc.text.deco.quote

import com.bytedance.i18n.ugc.text.deco.tab.ItemClickListener
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter

class QuoteAdapter(listener: ItemClickListener, exchangeClickListener: ItemClickListener)
    : SafeMultiTypeAdapter() {

    init {
        register(QuoteItem::class.java, QuoteItemBinder(listener, exchangeClickListener))
    }
}
