/*
 * Renders a PK card's topic line as a styled, tappable description. The section shows only for
 * wide-style cards that have a topic name. On each bind it fills impression params and rebuilds
 * the text. bindDescription builds "#name description", then colors the "#name" prefix and makes
 * it clickable. It passes that text, two single-character drawable icons and a see-more style to
 * the description view. Tapping the prefix reports a "pk_topic" event and opens the topic.
 */
package com.bytedance.i18n.business.trends.feed.card.section

import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.bytedance.i18n.android.jigsaw2.helper.eventParamHelper
import com.bytedance.i18n.business.trends.event.reportSpecialEvent
import com.bytedance.i18n.business.trends.model.PKCardModelVersion2
import com.bytedance.i18n.business.trends.view.SpannableSeeMoreTextView
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.utils.dimension.dp
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.section.trends.pk.utils.PKEventUtils
import com.ss.android.uilib.edittext.at.DrawableSpan
import world.social.group.video.share.R
import java.util.HashMap

class FeedPKCardUserStyleDescriptionSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {
    /**
     * Created on the first findViewCached call; maps view ids to the views found for them.
     */
    private var viewCache40: HashMap<Int, View?>? = null
    /**
     * Source of the card model: bind uses fetch(), while canShowLogic and the click handler's
     * event report use fetchOrNull().
     */
    private val cardData: DataFetcher<PKCardModelVersion2> = fetcherFor(this)

    /**
     * Exposes the card fetcher so the anonymous click span can reach the card data through the
     * outer section.
     */
    fun isCanShowSet(): DataFetcher<PKCardModelVersion2> {
        return cardData
    }

    override fun onInitView() {
    }

    override fun onBindView() {
        // Impression params are filled from the card data on every bind, before the description
        // text is rebuilt.
        PKEventUtils.fillImpressionParams(eventParamHelper(this), cardData)
        bindDescription()
    }

    /**
     * Returns false when the model can't be fetched, isn't wide style or has no topic name; all
     * three checks must pass for the section to show.
     */
    override fun canShowLogic(): Boolean {
        val validCardLoader = cardData.fetchOrNull()
        if (validCardLoader == null || !validCardLoader.isWideStyle() || !validCardLoader.hasTopicName()) {
            return false
        }
        return true
    }

    private fun checkSectionShowState(): SpannableString {
        // The single space is the one character, index 0 to 1, that the DrawableSpan draws its
        // icon over.
        val spannableString = SpannableString(" ")
        spannableString.setSpan(DrawableSpan(AppCompatResources.getDrawable(context, R.drawable.ay9)), 0, 1, 17)
        return spannableString
    }

    private fun createEndIcon(): SpannableString {
        val spannableString = SpannableString(" ")
        spannableString.setSpan(DrawableSpan(AppCompatResources.getDrawable(context, R.drawable.ayf)), 0, 1, 17)
        return spannableString
    }

    private fun bindDescription() {
        // A missing topic name or description becomes an empty string, so the built text is at
        // least "# ".
        val str = cardData.fetch().moduleInfo?.content?.pkInfo?.topic?.name ?: ""
        val description = cardData.fetch().moduleInfo?.content?.pkInfo?.topic?.description ?: ""
        val str5 = "#" + str + ' ' + description
        val spannableString = SpannableString(str5)
        // The color span covers the "#" plus the name, that is str.length + 1 characters; for
        // example, name "Cats" and description "vs dogs" give "#Cats vs dogs" with indices 0 to 5
        // colored.
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.j)), 0, str.length + 1, 34)
        // The "#topic" prefix opens the topic page when tapped.
        spannableString.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                // Turns off the underline that a clickable span would otherwise draw.
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                val pkValue = isCanShowSet().fetchOrNull()?.moduleInfo?.content?.pkInfo?.pkValue
                // Reports 1 for any pkValue other than 0, including a missing one, and 0 only when
                // pkValue is exactly 0.
                reportSpecialEvent(if (pkValue == null || pkValue != 0) 1 else 0, "pk_topic",
                    eventParamHelper(this@FeedPKCardUserStyleDescriptionSection))
                val pKEventUtils = PKEventUtils
                // The topic and the module id, which is null when moduleInfo is null, go to
                // openTopic along with this section's event params.
                val topic = isCanShowSet().fetch().moduleInfo?.content?.pkInfo?.topic
                val moduleInfo = isCanShowSet().fetch().moduleInfo
                pKEventUtils.openTopic(topic, moduleInfo?.moduleId,
                    eventParamHelper(this@FeedPKCardUserStyleDescriptionSection))
            }
        }, 0, str.length + 1, 34)
        // The see-more style passed here uses a size of 14 converted through dp() and the color
        // R.color.at; expandable is set to true.
        val spannableSeeMoreTextView = findViewCached(R.id.desc_view) as SpannableSeeMoreTextView
        spannableSeeMoreTextView.setContent(spannableString, 3, checkSectionShowState(), createEndIcon(),
            createSeeMoreStyle(14.dp(), context.resources.getColor(R.color.at)), expandable = true)
    }

    override fun createView(viewGroup: ViewGroup): View {
        return ViewPreloader.obtainLayoutView(context, R.layout.trends_pk_card_topic_desc_layout)
    }

    private fun createSeeMoreStyle(f: Float, i: Int): SpannableSeeMoreTextView.SeeMoreStyle {
        return SpannableSeeMoreTextView.SeeMoreStyle(f, i)
    }

    /**
     * Each id is looked up once and the result is stored; a null result is stored too, but it
     * reads as a miss and is looked up again. While containerView is null, it returns null without
     * caching.
     */
    override fun findViewCached(i: Int): View? {
        if (viewCache40 == null) {
            viewCache40 = HashMap()
        }
        var view = viewCache40?.get(i)
        if (view == null) {
            val container = containerView ?: return null
            view = container.findViewById(i)
            viewCache40?.put(i, view)
        }
        return view
    }
}
