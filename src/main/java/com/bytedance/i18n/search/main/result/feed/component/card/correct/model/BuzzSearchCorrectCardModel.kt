package com.bytedance.i18n.search.main.result.feed.component.card.correct.model

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawItemModel

/** The card of a search result feed that offers the corrected query. */
class BuzzSearchCorrectCardModel : JigsawItemModel()
