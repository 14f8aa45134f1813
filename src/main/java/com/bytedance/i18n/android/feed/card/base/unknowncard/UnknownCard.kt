package com.bytedance.i18n.android.feed.card.base.unknowncard

import android.widget.TextView
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import world.social.group.video.share.R

/**
 * The card of a cell that no transformer read: it tells the cell's type and list style and why it
 * failed, so that whoever scrolls the feed can find it.
 */
class UnknownCard : JigsawCard() {
    lateinit var infoView: TextView

    init {
        setLayoutRes(R.layout.feed_unknown_card)
    }

    val cardSection: JigsawSection.DataHolder<UnknownCardModel> = UnknownCardSection()

    override fun onViewCreated() {
        super.onViewCreated()
        infoView = findView(R.id.unknown_card_info) as TextView
    }

    override fun onBind() {
        super.onBind()
        val model = cardSection.data() ?: return
        infoView.text = context().getString(
            R.string.feed_unknown_card_info, model.cellType, model.listStyle, model.errorMessage.orEmpty()
        )
    }

    class UnknownCardSection : JigsawSection.DataHolder<UnknownCardModel>() {
        override fun dataClass(): Class<UnknownCardModel> = UnknownCardModel::class.java
    }
}
