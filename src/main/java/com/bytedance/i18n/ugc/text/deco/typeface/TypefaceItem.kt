/*
 * Pairs a typeface with its current state for one list row.
 */
package com.bytedance.i18n.ugc.text.deco.typeface

import com.bytedance.i18n.ugc.common_model.text.TypefaceBean

data class TypefaceItem(
    val typefaceBean: TypefaceBean,
    val state: TypefaceState
)
