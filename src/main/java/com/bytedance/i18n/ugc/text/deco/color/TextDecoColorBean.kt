/*
 * Selectable swatch bean whose hex color string also serves as its item id.
 */
package com.bytedance.i18n.ugc.text.deco.color

data class TextDecoColorBean(override val color: String, override val isSelect: Boolean): TextDecoBean(color, isSelect)
