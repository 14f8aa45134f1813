/*
 * A tab entry that hands its category name to RecTabBean.
 */
package com.bytedance.i18n.ugc.style.view

import com.ss.android.uilib.tablayout.RecTabBean

open class StyleCategoryItem(val effectId: String, open val categoryName: String) : RecTabBean(
    categoryName
)
