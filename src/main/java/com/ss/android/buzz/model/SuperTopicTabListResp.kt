/*
 * Holds a list of tabs from JSON "tab_list", along with any exception from loading it.
 */
package com.ss.android.buzz.model

import com.google.gson.annotations.SerializedName

data class SuperTopicTabListResp (
    @SerializedName("tab_list")
    var tabList: List<TabInfo2>? = null,
    var exception: Exception? = null,
) {
    override fun toString(): String {
        return "SuperTopicListGroupDataResp(tabList=$tabList, exception=$exception)"
    }
}
