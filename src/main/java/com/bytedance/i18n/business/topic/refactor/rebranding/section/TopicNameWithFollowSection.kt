/*
 * Binds the same image, #-prefixed name and count text as the plain name section, but as a
 * SectionGroup. It defines neither createView nor a lifecycle observer, and its onInitView does
 * nothing. The name width is the screen width less 48dp and the R.dimen.ni dimension. wrapTitle
 * uses that width to move a short second line back to a letter/digit boundary or a capital letter.
 */
package com.bytedance.i18n.business.topic.refactor.rebranding.section

import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.core.view.isVisible
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionGroupPlaceHolderView
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.setImageUrl
import com.ss.android.uilib.helotextview.HeloTextView
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

/**
 * 话题 图片、名称、统计字段
 */
class TopicNameWithFollowSection(
    sectionContext: SectionContext,
    parent: SectionGroup<*>,
    sectionGroupPlaceHolderView: SectionGroupPlaceHolderView
) : SectionGroup<SectionConfig>(sectionContext, parent, sectionGroupPlaceHolderView) {

    /**
     * canShowLogic and onBindView read the topic's image, name and count through this fetcher.
     */
    val sectionData = fetcherFor<TopicNameWithFollowInfo>(this)

    /**
     * Longest second line, in characters, that wrapTitle will try to rebalance.
     */
    private val maxSecondLineLength = 3
    /**
     * Maximum number of first-line characters scanned, from the end, for a break point.
     */
    private val maxBreakSearch = 10

    override fun canShowLogic(): Boolean {
        // The section shows only when data exists, and onBindView's fetch() depends on that.
        return sectionData.fetchOrNull() != null
    }

    /**
     * The width subtracts both 48dp and the R.dimen.ni dimension from the screen width. It is
     * returned as a float and truncated to int by wrapTitle.
     */
    private fun checkSectionShowState(): Float {
        val width = (ViewUtils.getScreenWidth(context) - 48.dpToPx()
                - context.resources.getDimension(R.dimen.ni))
        return width
    }

    override fun onBindView() {
        val data = sectionData.fetch()
        // A null image, an empty url list or an empty first url uses the bundled drawable instead
        // of loading from the network.
        if (data.image?.urlInfo?.urls?.firstOrNull().isNullOrEmpty()) {
            containerView!!.findViewById<FrescoImageView>(R.id.iv_image)
                    .setImageResource(R.drawable.b0n)
        } else {
            containerView!!.findViewById<FrescoImageView>(R.id.iv_image)
                    .setImageUrl(data.image?.urlInfo?.urls?.firstOrNull())
        }
        val topicName = data.topicName
        // Prefixes # only when absent, so "Food" becomes "#Food" and "#Food" stays unchanged.
        val hashName = if (topicName.startsWith("#")) {
            topicName
        } else {
            null
        } ?: ("#" + data.topicName)

        // The view's own paint is passed in, so wrapTitle measures with the font the text view
        // draws with.
        containerView!!.findViewById<HeloTextView>(R.id.tv_name).text =
                wrapTitle(hashName, containerView!!.findViewById<HeloTextView>(R.id.tv_name).paint)
        containerView!!.findViewById<HeloTextView>(R.id.tv_description).text = data.showCountText
        // Hides the count line when showCountText is null or empty.
        containerView!!.findViewById<HeloTextView>(R.id.tv_description).isVisible =
                !data.showCountText.isNullOrEmpty()
    }

    /**
     *  不走基类生命周期
     */
    override fun onInitView() {

    }

    /**
     * Returns the name unchanged unless the measured layout has exactly two lines and the second
     * holds at most 3 characters. In that case the name is split with a newline at the first
     * suitable point found scanning backwards.
     */
    private fun wrapTitle(mTopicName: String, tvPaint: TextPaint): String {
        val layout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder.obtain(
                    mTopicName,
                    0,
                    mTopicName.length,
                    tvPaint,
                    checkSectionShowState().toInt()
            )
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setLineSpacing(0f, 1f)
                    .setIncludePad(true)
                    .build()
        } else {
            @Suppress("DEPRECATION")
            StaticLayout(
                    mTopicName, tvPaint, checkSectionShowState().toInt(),
                    Layout.Alignment.ALIGN_NORMAL,
                    1f, 0f, true
            )
        }

        // Only a two-line result is rebalanced. One line, or three or more, returns the name as it
        // is.
        if (layout.lineCount == 2) {
            val secondLineStart = layout.getLineStart(1)
            val secondLineEnd = layout.getLineEnd(1)
            // Second lines of 4 or more characters are left to the normal wrapping.
            if (secondLineEnd - secondLineStart > maxSecondLineLength) {
                return mTopicName
            } else {
                val secondLine = mTopicName.subSequence(secondLineStart, secondLineEnd).toString()
                val firstLine = mTopicName.subSequence(0, secondLineStart).toString()
                var count = 0
                // Walks the first line from its last character backwards. With "#BestOfMus" as the
                // first line, 'M' at index 7 is the first match.
                for (index in firstLine.indices.reversed()) {
                    if (count >= maxBreakSearch) {
                        return mTopicName
                    }
                    // A letter/digit switch takes priority over a capital letter at the same
                    // position.
                    if (firstLine[index].isLetter() && firstLine[index - 1].isDigit() || firstLine[index].isDigit() && firstLine[index - 1].isLetter()
                    ) {
                        // The character at index moves to the second line, so "#BestOfMusic"
                        // becomes "#BestOf\nMusic".
                        val wrappedFirstLine = mTopicName.substring(0, index)
                        val wrappedSecondLine = mTopicName.substring(index)
                        return "$wrappedFirstLine\n$wrappedSecondLine"
                    } else if (firstLine[index].isUpperCase()) {
                        val wrappedFirstLine = mTopicName.substring(0, index)
                        val wrappedSecondLine = mTopicName.substring(index)
                        return "$wrappedFirstLine\n$wrappedSecondLine"
                    }
                    // Each non-matching character counts toward the limit of 10, after which the
                    // name is returned without a newline.
                    count++
                }
            }
        }
        return mTopicName
    }
}
