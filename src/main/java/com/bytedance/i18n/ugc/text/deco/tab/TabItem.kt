package com.bytedance.i18n.ugc.text.deco.tab

import com.bytedance.i18n.ugc.adapter.BaseItem

/**
 * One tab of the text decoration panel.
 */
data class TabItem(val tabType: TabType, val isSelect: Boolean = false) : BaseItem(tabType, isSelect)
