/*
 * Holds one option string of the picker, empty for padding rows.
 */
package com.bytedance.i18n.business.topic.uicommon.dialog

class ScrollSelectItemInfo(private val date: String) {
    fun getDate() = date
}
