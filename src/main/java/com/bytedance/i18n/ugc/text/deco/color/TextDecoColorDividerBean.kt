/*
 * Divider bean on the shared color base; its color defaults to a fully transparent value.
 */
package com.bytedance.i18n.ugc.text.deco.color

data class TextDecoColorDividerBean(override val color: String = "#00000000", override val isSelect: Boolean): TextDecoBean(color, isSelect)
