/*
 * Tab entry that carries an id and passes its category name to RecTabBean.
 */
package com.bytedance.i18n.ugc.filter.view

import com.ss.android.uilib.tablayout.RecTabBean

open class FilterTabItem(val id: String, open val categoryName: String) : RecTabBean(categoryName)
