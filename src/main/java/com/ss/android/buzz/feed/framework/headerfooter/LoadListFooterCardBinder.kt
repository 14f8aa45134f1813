package com.ss.android.buzz.feed.framework.headerfooter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawHolder
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.ss.android.uilib.pagestate.FooterView
import com.ss.android.uilib.pagestate.FooterViewFactory

/**
 * Shows a feed's footer model in a footer view that the factory makes, and hands each state to the
 * factory to show.
 */
class LoadListFooterCardBinder(private val factory: FooterViewFactory) : JigsawItemViewBinder<FooterItemModel>() {
    /** A card whose view is the footer view, spread over the list's width. */
    class FooterCard(val footer: FooterView) : JigsawCard() {
        override fun onCreate() {
            getCardView()!!.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            (getCardView() as ViewGroup).addView(footer.rootView)
        }
    }

    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard =
        FooterCard(factory.createFooter(inflater, parent))

    override fun bindItem(holder: JigsawHolder<FooterItemModel>, item: FooterItemModel) {
        factory.bindFooter(item, (holder.card as FooterCard).footer)
    }
}
