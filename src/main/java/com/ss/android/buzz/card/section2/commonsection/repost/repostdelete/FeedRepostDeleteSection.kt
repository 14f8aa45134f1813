/*
 * Shows one fixed line of text for a repost, with its string, color and 15sp size taken from
 * resources, and only when the fetched repost info marks it deletable. It has no presenter and
 * does no per-item binding: the text is set once when the view is created, and the fetcher is read
 * only by canShowLogic.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.repostdelete

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.ss.android.buzz.card.section2.commonsection.repost.RepostInfo
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class FeedRepostDeleteSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {

    private val repostFetcher: DataFetcher<RepostInfo> = fetcherFor(this)

    /**
     * Exposes the repost fetcher so FeedRepostDeleteDataParser can fill it.
     */
    fun isCanShowSet() = repostFetcher

    override fun onInitView() {
    }

    override fun canShowLogic(): Boolean {
        // Comparing with true means missing repost info or a false isDeletable hides the section;
        // only an explicit true shows it.
        return repostFetcher.fetchOrNull()?.isDeletable == true
    }

    override fun onBindView() {

    }

    override fun createView(parent: ViewGroup): View {
        return SSTextView(context).apply {
            text = context.resources.getText(R.string.rh)
            setTextColor(
                ResourcesCompat.getColor(
                    this@apply.context.resources,
                    R.color.ar, null
                )
            )
            // Size is given in scaled pixels, so the text follows the user's font scale setting.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        }
    }
}
