/*
 * Supplies the feed adapter with person-card view holders. createViewHolder builds a
 * BuzzGeneralSearchPersonCardView wrapped in a PersonCardViewHolder, and bindItem passes each
 * PersonCardModel to that holder's bind.
 */
package com.bytedance.i18n.search.search.main.result.feed.component.card.person.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.android.feed.card.base.FeedItemViewBinder
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.search.main.result.feed.component.card.person.model.PersonCardModel
import com.bytedance.i18n.service.ServiceImpl
import com.ss.android.buzz.card.api.BuzzCardType
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceImpl(service = BuzzCardType::class)
class BuzzGeneralSearchPersonCardBinder(
    private val eventParamHelper: EventParamHelper,
    private val viewModel: SearchViewModel
) : FeedItemViewBinder<PersonCardViewHolder, PersonCardModel>() {

    override fun bindItem(holder: PersonCardViewHolder, item: PersonCardModel) {
        holder.bind(item)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): PersonCardViewHolder {
        val context = inflater.context
        val view = BuzzGeneralSearchPersonCardView(context)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the card spans the parent's width and
        // takes the height of its content.
        view.layoutParams = ConstraintLayout.LayoutParams(-1, -2)
        val name = BuzzGeneralSearchPersonCardBinder::class.java.name
        // Each holder gets a new EventParamHelper built from the injected one plus this binder's
        // class name, along with the same SearchViewModel.
        return PersonCardViewHolder(view, EventParamHelper(eventParamHelper, name), viewModel)
    }
}
