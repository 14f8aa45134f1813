package com.bytedance.i18n.business.trends.videovote.card

import com.bytedance.i18n.android.jigsaw.card.JigsawCard

/**
 * The video vote card of a feed: a vertical list of the sections that its binder adds (hat, vote
 * content, UGC entrance).
 */
class BuzzVideoVoteCard : JigsawCard()
