/*
 * Shows a promote view on a feed card for an ArticleModel that FeedPromoteDataParser puts into
 * isCanShowSet. createView takes the view from ViewPreloader. onBindView binds the article's
 * promote entry and sends a show event at most once per article. It also sets a click listener
 * that opens the entry's link, sends a click event and dismisses the view a second later. The
 * model is fetched again through fetchOrNull at each step rather than held in a field.
 */
package com.ss.android.buzz.card.section2.commonsection.promote

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.router.openUrlSimple
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.card.section2.commonsection.promote.event.PromoteClickEvent
import com.ss.android.buzz.card.section2.commonsection.promote.event.PromoteShowEvent
import com.ss.android.buzz.card.section2.commonsection.promote.view.FeedPromoteView
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.feed.framework.FeedFragment

class FeedPromoteSection(sectionPlaceHolderView: SectionPlaceHolderView, sectionContext: SectionContext, parent: SectionGroup<*>) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {

    lateinit var promoteView : FeedPromoteView

    val isCanShowSet = fetcherFor<ArticleModel>()

    private var viewCache : HashMap<Int, View?>? = null

    // Shown only when a promote entry exists and the feed category is "391".
    override fun canShowLogic(): Boolean = isCanShowSet.fetchOrNull()?.promoteEntry != null && (sectionContext.lifecycleOwner as? FeedFragment)?.categoryName?.equals("391") == true

    override fun onBindView() {
        isCanShowSet.fetchOrNull()?.promoteEntry?.let {
            promoteView.bind(it)
            // pinnedFlag marks that the show event was sent. It is set true before sending, so
            // binding the same article again sends nothing.
            if(isCanShowSet.fetchOrNull()?.pinnedFlag == false) {
                isCanShowSet.fetchOrNull()?.pinnedFlag = true
                // The event falls back to a group id of 0 when the model cannot be fetched.
                sendEvent(PromoteShowEvent(isCanShowSet.fetchOrNull()?.groupId ?: 0L))
            }
        }

        // The listener is registered on every bind, even when there is no promote entry. It
        // fetches the model at click time, not when it is set.
        promoteView.setOnPromoteButtonClick (View.OnClickListener {
            isCanShowSet.fetchOrNull()?.promoteEntry?.let {
                // A null link opens nothing, but the delayed dismissal and the click event below
                // still run.
                it.link?.openUrlSimple()
            }
            // Dismissal is posted on the view for 1000 ms later, so the click event on the next
            // line is sent first.
            promoteView.postDelayed(Runnable { promoteView.dismiss() }, 1000)
            sendEvent(PromoteClickEvent(isCanShowSet.fetchOrNull()?.groupId ?: 0L))
        })
    }

    override fun onInitView() {}

    override fun createView(group: ViewGroup): View {
        promoteView = ViewPreloader.obtainView(context, FeedPromoteView::class.java)
        return promoteView
    }

    // Caches view lookups by id.
    override fun findViewCached(id: Int): View? = viewCache.let { existing ->
        var cache: HashMap<Int, View?>
        if(existing == null) {
            cache = hashMapOf()
            viewCache = cache
        }else{
            cache = existing
        }
        // getOrPut treats a stored null as missing, so ids that resolve to no view are looked up
        // again on each call.
        cache.getOrPut(id) {
            containerView?.findViewById(id)
        }
    }
}
