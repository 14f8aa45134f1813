/*
 * Builds the topic detail page PK card as a Jigsaw card for a PKCardModel, and the binder is
 * registered under CanvasCardBinderKey. A leading and a trailing PK extension are added once, when
 * the binder is constructed. Each card is filled with a group head section and then the old-style
 * PK content section. Cards are created as TopicDetailPagePKCard with the inflater and parent
 * attached. The eventParamHelper and fragment given to the constructor go only to the content
 * section.
 */
package com.bytedance.i18n.business.trends.feed.card.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.bytedance.i18n.business.trends.feed.card.TopicDetailPagePKCard
import com.bytedance.i18n.business.trends.feed.card.extension.PKCardLeadingExtension
import com.bytedance.i18n.business.trends.feed.card.extension.PKCardTrailingExtension
import com.bytedance.i18n.business.trends.feed.card.section.TopicDetailPagePKContentOldSection
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import com.ss.android.buzz.section.module.BuzzFeedGroupHeadSection
import com.ss.android.buzz.section.trends.pk.model.PKCardModel
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(CanvasCardBinderKey::class)
class TopicDetailPagePKCardOriginalBinder constructor(
    private val eventParamHelper: EventParamHelper,
    val fragment: Fragment) : JigsawItemViewBinder<PKCardModel>() {

    init {
        addExtension(PKCardLeadingExtension())
        addExtension(PKCardTrailingExtension())
    }

    override fun addSections(jigsawCard: JigsawCard) {
      jigsawCard.addSection(BuzzFeedGroupHeadSection())
      // A new content section is built for every card, and each one shares this binder's helper
      // and fragment.
      jigsawCard.addSection(TopicDetailPagePKContentOldSection(eventParamHelper, fragment))
    }

    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
        return TopicDetailPagePKCard().also {
            it.attachInflater(inflater)
            it.attachParent(parent)
        }
    }

}
