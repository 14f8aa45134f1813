/*
 * Fills a posting guide's card from its model and wires two taps. The card inflates a fixed
 * layout. Each bind writes the model's title, description and button text into it and sets the
 * button and close listeners. Those listeners lead out to the router and to the feed view model
 * given at construction.
 */
package com.ss.android.buzz.card.ugcguidetip

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawHolder
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.bytedance.i18n.router.Router
import com.ss.android.buzz.feed.UgcGuideTipCardModel
import com.ss.android.buzz.feed.framework.base.AbsFeedViewModel
import world.social.group.video.share.R

/** Shows a posting guide's card: its title, its text and a button that opens the guide; its close drops the card. */
class UgcGuideTipCardViewBinder(private val viewModel: AbsFeedViewModel) : JigsawItemViewBinder<UgcGuideTipCardModel>() {
    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard =
        JigsawCard().apply { setLayoutId(R.layout.profile_ugc_guide_tip_card) }

    override fun bindItem(holder: JigsawHolder<UgcGuideTipCardModel>, item: UgcGuideTipCardModel) {
        val root = holder.card.rootView()
        root.findViewById<TextView>(R.id.ugc_guide_tip_title).text = item.title
        root.findViewById<TextView>(R.id.ugc_guide_tip_desc).text = item.description
        root.findViewById<TextView>(R.id.ugc_guide_tip_button).apply {
            text = item.buttonText
            // A null schema leaves the button shown but inert, so a tap opens nothing.
            setOnClickListener { item.schema?.let { Router.open(it, context) } }
        }
        // The close removes this very model from the feed view model's items, so the card goes
        // away with its item.
        root.findViewById<View>(R.id.ugc_guide_tip_close).setOnClickListener { viewModel.removeItems(listOf(item)) }
    }
}
