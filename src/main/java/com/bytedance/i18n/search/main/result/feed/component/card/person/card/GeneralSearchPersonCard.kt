package com.bytedance.i18n.search.main.result.feed.component.card.person.card

import com.bytedance.i18n.android.jigsaw.card.JigsawCard

/** The person card of a search result feed; its content is the person section that its binder adds. */
class GeneralSearchPersonCard : JigsawCard()
