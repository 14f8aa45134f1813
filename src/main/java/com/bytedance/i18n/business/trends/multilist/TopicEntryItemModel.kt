/*
 * A topic entry row, tagged with the tab type that added it.
 */
package com.bytedance.i18n.business.trends.multilist

import com.bytedance.i18n.business.trends.model.TrendsBaseModel

class TopicEntryItemModel(val type: Int) : TrendsBaseModel()
