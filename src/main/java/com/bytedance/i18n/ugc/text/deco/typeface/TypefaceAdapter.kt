package com.bytedance.i18n.ugc.text.deco.typeface

import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter

/**
 * Adapter for the typeface list panel
 */
class TypefaceAdapter(listener: TypefaceListener) : SafeMultiTypeAdapter() {
    init {
        // Only TypefaceItem is registered, so the list must hold nothing but TypefaceItem
        // instances.
        register(TypefaceItem::class.java, TypefaceItemViewBinder(listener))
    }
}
