/*
 * Tab entry read by Gson from `text` and `tab_key`. Its selection, position and `isFirst` flags
 * carry no `@SerializedName` and are plain mutable state.
 */
package com.bytedance.i18n.search.ugc.topic.model

import com.google.gson.annotations.SerializedName

/**
 * tab栏
 * text: 标签文案
 * tabKey: 频道的key
 * selected: 是否选中
 * isSelectedTop：是否选中要显示在顶上
 * isSelectedBottom：是否选中要显示在底部
 */
data class PanelTabData(
    @SerializedName("text")
    var text: String? = null,
    @SerializedName("tab_key")
    var tabKey: String? = null,
    var selected: Boolean = false,
    var isSelectedTop: Boolean = false,
    var isSelectedBottom: Boolean = false,
    var isFirst: Boolean = false
) : TopicBaseModel() {

    /**
     * True only when both `text` and `tabKey` are non-null and non-empty.
     */
    fun hasContent(): Boolean {
        return !text.isNullOrEmpty() && !tabKey.isNullOrEmpty()
    }
}
