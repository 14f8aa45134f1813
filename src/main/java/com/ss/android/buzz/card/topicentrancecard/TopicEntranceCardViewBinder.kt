/*
 * Creates topic entrance cards for one user and routes each bound TopicEntranceCardModel into the
 * card's section. The section binder registered in init passes the model to sectionType.bindData,
 * and TopicEntranceCard.onBind later reads it back through currentData.
 */
package com.ss.android.buzz.card.topicentrancecard

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.bytedance.i18n.android.jigsaw.card.JigsawSectionBinder
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.card.binder.CanvasCardBinderKey

@ServiceBinding(key = CanvasCardBinderKey::class)
class TopicEntranceCardViewBinder(private val userId: Long) : JigsawItemViewBinder<TopicEntranceCardModel>() {
    init {
        addSectionBinder(TopicEntranceCardSectionBinder())
    }

    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
        // Each card gets this binder's userId, which decides between the own-profile and the
        // other-profile display.
        val card = TopicEntranceCard(userId)
        card.setInflater(inflater)
        card.setParent(parent)
        return card
    }
    class TopicEntranceCardSectionBinder : JigsawSectionBinder<TopicEntranceCardModel, TopicEntranceCard> {
        override fun bind(source: TopicEntranceCardModel, section: TopicEntranceCard) {
            section.sectionType.bindData(source)
        }

        override fun sectionClass(): Class<TopicEntranceCard> {
            return TopicEntranceCard::class.java
        }
    }
}
