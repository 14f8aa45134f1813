/*
 * Shows a PK content view on a feed card, using an ImageCardV2Model that FeedPKContentDataParser
 * puts into isCanShowSet. createView takes the view from ViewPreloader. onInitView wraps that view
 * in a FeedPKContentDelegate along with the action dispatcher, lifecycle owner, category name and
 * context. onBindView passes the model and its module info to the delegate, and onRecycleView lets
 * the delegate recycle.
 */
package com.ss.android.buzz.card.section2.commonsection.pkcontent

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.feed.categoryName
import com.bytedance.i18n.android.jigsaw2.helper.feedContext
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.ModuleInfo
import com.ss.android.buzz.card.imagecardv2.model.ImageCardV2Model
import com.ss.android.buzz.card.imagecardv2.view.pk.FeedPKContentView

class FeedPKContentNewSection(sectionPlaceHolderView: SectionPlaceHolderView, sectionContext: SectionContext, parent: SectionGroup<*>) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {

    lateinit var pkContentView : FeedPKContentView

    private var viewCache : HashMap<Int, View?>? = null

    val isCanShowSet = fetcherFor<ImageCardV2Model>()

    lateinit var delegate: FeedPKContentDelegate
    override fun onInitView() {
        // This reads the lateinit pkContentView, so createView must have run first or the access
        // throws.
        delegate = FeedPKContentDelegate(
            pkContentView,
            actionDispatcher,
            lifecycleOwner,
            feedContext.categoryName,
            context
        )
    }

    override fun onBindView() {
        // canShowLogic also requires a non-null moduleInfo, but here a null one throws rather than
        // being skipped.
        val moduleInfo: ModuleInfo = isCanShowSet.fetch().moduleInfo ?: throw Exception("model can't be nul")
        delegate.bind(
            moduleInfo,
            isCanShowSet.fetch(),
            pkContentView
        )
    }

    /**
     * Returns false when no model was put, when isPk is not true, or when moduleInfo is null.
     */
    override fun canShowLogic(): Boolean = isCanShowSet.fetchOrNull()?.isPk == true && isCanShowSet.fetchOrNull()?.moduleInfo != null

    override fun createView(group: ViewGroup): View {
        pkContentView = ViewPreloader.obtainView(context, FeedPKContentView::class.java)
        return pkContentView
    }

    // Caches view lookups by id.
    override fun findViewCached(id: Int): View? = viewCache.let { existing ->
        var cache: HashMap<Int, View?>
        // The map is created on the first lookup and kept for the section's later lookups.
        if(existing == null) {
            cache = hashMapOf()
            viewCache = cache
        }else{
            cache = existing
        }
        // getOrPut treats a stored null as missing, so an id that resolves to no view, or a lookup
        // while containerView is null, is searched again on each call.
        cache.getOrPut(id) {
            containerView?.findViewById(id)
        }
    }

    override fun onRecycleView() {
        delegate.onRecycle()
    }
}
