package com.bytedance.i18n.ugc.text.deco.typeface

/**
 * Told when the user picks a typeface in the panel's list.
 */
interface TypefaceListener {
    fun onItemSelected(item: TypefaceItem)
}
