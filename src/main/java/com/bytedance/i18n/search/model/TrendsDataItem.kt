package com.bytedance.i18n.search.model

import com.bytedance.i18n.business.trends.model.BuzzHotWordsData

/** One trend of the trending block, shown with the trends' own event positions. */
class TrendsDataItem(val data: BuzzHotWordsData) : HotWord()
