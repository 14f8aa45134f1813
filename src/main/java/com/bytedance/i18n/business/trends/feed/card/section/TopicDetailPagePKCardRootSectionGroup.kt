/*
 * Root section group for a PK card on the topic detail page, built around a card view it is given.
 * Its init and bind hooks do nothing, so it adds only an id-to-view lookup cache on top of the
 * base class.
 */
package com.bytedance.i18n.business.trends.feed.card.section

import android.view.View
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import java.util.HashMap

class TopicDetailPagePKCardRootSectionGroup(
    sectionContext: SectionContext,
    private val cardView: View
) : RootSectionGroup<SectionConfig>(sectionContext, cardView) {
    private var viewCache42: HashMap<Int, View?>? = null

    override fun onInitView() {
    }

    override fun onBindView() {
    }

    /**
     * Stores each found view by id after the first lookup in a lazily created map; a null result
     * is looked up again on the next call.
     */
    override fun findViewCached(i: Int): View? {
        if (viewCache42 == null) {
            viewCache42 = HashMap()
        }
        var view = viewCache42?.get(i)
        if (view == null) {
            val container = containerView ?: return null
            view = container.findViewById(i)
            viewCache42?.put(i, view)
        }
        return view
    }
}
