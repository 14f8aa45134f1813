/*
 * Supplies the feed view binder for the KOL recommend header card. createViewHolder inflates one
 * of two layouts, chosen from a stored preference when inflation runs, and wraps the view in a
 * KOLRecommendHolder together with the event parameters. A tap on the card root notifies every
 * registered observer with a SectionClickAction. bindItem casts its arguments and hands the item
 * to the holder's bind.
 */
package com.ss.android.buzz.kolheader

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.feed.card.base.FeedItemViewBinder
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawModelNode
import com.bytedance.i18n.service.ServiceImpl
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.card.api.BuzzCardType
import com.ss.android.buzz.feed.FeedViewHolder
import com.ss.android.buzz.feed.component.observer.ComponentObservable
import com.ss.android.buzz.feed.component.observer.ComponentObserver
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.ss.android.buzz.section.action.SectionClickAction
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R
import java.util.ArrayList

@ServiceImpl(service = BuzzCardType::class)
class KOLRecommendHeaderViewBinder(
    private val eventParamHelper: EventParamHelper
) : FeedItemViewBinder(), ComponentObservable<SectionAction> {

    /**
     * getMObserverList returns this same list, so mObserverList in the methods below reads and
     * changes it.
     */
    private val observerList = ArrayList<ComponentObserver<SectionAction>>()

    override fun getMObserverList(): ArrayList<ComponentObserver<SectionAction>> {
        return observerList
    }

    /**
     * The getter is evaluated on every access, so each inflation uses the preference value current
     * at that moment.
     */
    private val layoutResId: Int
        get() {
            val isNewLayout = BuzzSPModel.buzzFollowKolLayoutNew.value
            return if (isNewLayout) {
                R.layout.gk
            } else {
                R.layout.gj
            }
        }

    override fun removeObserver(observer: ComponentObserver<SectionAction>) {
        mObserverList.remove(observer)
    }

    override fun addObserver(observer: ComponentObserver<SectionAction>) {
        // An observer already present, by equals, is skipped, so it receives each action once.
        if (mObserverList.contains(observer)) return

        mObserverList.add(observer)
    }

    override fun notifyObservers(action: SectionAction) {
        // Observers are called in the order they were added.
        mObserverList.forEach { observer ->
            observer.onAction(action)
        }
    }

    override fun bindItem(viewHolder: FeedViewHolder, item: JigsawModelNode) {
        // Both casts are unchecked; a holder or item of another type throws ClassCastException.
        bindHolder(viewHolder as KOLRecommendHolder, item as KOLRecommendItem)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): FeedViewHolder {
        return inflateHolder(inflater, parent) as FeedViewHolder
    }

    fun bindHolder(holder: KOLRecommendHolder, item: KOLRecommendItem) {
        holder.bind(item)
    }

    fun inflateHolder(inflater: LayoutInflater, parent: ViewGroup): KOLRecommendHolder {
        val view = inflater.inflate(layoutResId, parent, false)
        // The listener is on the inflated root view, so a tap anywhere on the card not consumed by
        // a child sends the click action.
        view.setOnClickListener {
            notifyObservers(SectionClickAction())
        }
        val eventParamHelper = this.eventParamHelper
        return KOLRecommendHolder(eventParamHelper, view)
    }
}
