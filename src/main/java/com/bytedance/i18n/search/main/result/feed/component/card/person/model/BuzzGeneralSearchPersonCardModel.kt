package com.bytedance.i18n.search.main.result.feed.component.card.person.model

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.ss.android.buzz.BuzzUser

/** The person card of a search result feed (list_style 501): the users that the search found. */
class BuzzGeneralSearchPersonCardModel : JigsawCellModel() {
    var users: List<BuzzUser>? = null
}
