/*
 * Registers AlignmentBean rows with AlignmentViewBinder, which passes each row click to the given
 * listener.
 */
package com.bytedance.i18n.ugc.text.deco.alignment

import com.bytedance.i18n.ugc.text.deco.tab.ItemClickListener
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter

class AlignmentAdapter(listener: ItemClickListener) : SafeMultiTypeAdapter() {
    init {
        register(AlignmentBean::class.java, AlignmentViewBinder(listener))
    }
}
