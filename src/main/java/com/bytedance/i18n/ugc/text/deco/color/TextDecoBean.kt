/*
 * Base for the color-list beans; the color string doubles as the BaseItem id alongside the
 * selection flag.
 */
package com.bytedance.i18n.ugc.text.deco.color

import com.bytedance.i18n.ugc.adapter.BaseItem

open class TextDecoBean(open val color: String, open val isSelect: Boolean) : BaseItem(color, isSelect) {
    override fun isSelected() = isSelect
}
