package com.ss.android.article.ugc.draft.entrance.card

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

/**
 * The draft box entrance card: its view shows the number of drafts, and a tap on it runs doneClick.
 */
class DraftEntranceSection(
    val eventParamHelper: EventParamHelper,
    private val doneClick: () -> Unit
) : JigsawCard() {
    lateinit var entranceView: DraftEntranceView
        private set

    init {
        setLayoutId(R.layout.draft_entrance_card)
    }

    fun inflateView(inflater: LayoutInflater) = attachInflater(inflater)

    fun bindParent(parent: ViewGroup) = attachParent(parent)

    override fun findViews() {
        entranceView = getCardView() as DraftEntranceView
        entranceView.setListener(doneClick)
    }
}
