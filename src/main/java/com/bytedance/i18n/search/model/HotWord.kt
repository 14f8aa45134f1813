package com.bytedance.i18n.search.model

import com.bytedance.i18n.business.trends.model.BuzzHotWordsData

/** A row of the trending words block of the search home: its header, a word or its footer. */
abstract class HotWord : GuessSearchResponse

/** The title row above the trending words. */
class TrendsHeaderItem : HotWord()

/** One trending word; its index is its place in the block, from 1. */
class HotWordItem(val data: BuzzHotWordsData) : HotWord()

/** The row below the trending words, shown when the block holds fewer words than there are. */
class TrendsFooterItem : HotWord()
