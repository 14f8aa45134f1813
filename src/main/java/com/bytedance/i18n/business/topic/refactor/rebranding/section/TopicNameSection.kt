/*
 * Binds a topic's image, name with a # prefix and count text into a layout obtained from
 * ViewPreloader, and recycles that layout through a lifecycle observer when the owner is
 * destroyed. onBindView picks a network image or a fallback drawable, makes sure the name starts
 * with #, and passes it through wrapTitle. wrapTitle measures the name with a StaticLayout at the
 * width from checkSectionShowState. When only a few characters spill onto a second line, it moves
 * the break back to a nearby letter/digit boundary or capital letter.
 */
package com.bytedance.i18n.business.topic.refactor.rebranding.section

import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.setImageUrl
import com.ss.android.uilib.helotextview.HeloTextView
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

/**
 * 话题 图片、名称、统计字段
 */
class TopicNameSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {
    val sectionData = fetcherFor<TopicNameInfo>(this)

    /**
     * Longest second line, in characters, that wrapTitle will try to rebalance.
     */
    private val maxSecondLineLength = 3
    /**
     * How many characters at the end of the first line wrapTitle scans for a break point before
     * returning the name unchanged.
     */
    private val maxBreakSearch = 10

    override fun canShowLogic(): Boolean {
        // onBindView calls fetch() without a null check and relies on this test having passed.
        return sectionData.fetchOrNull() != null
    }

    /**
     * Returns the width available to the name text: screen width minus 124dp, converted to a
     * float. wrapTitle uses it as the StaticLayout width.
     */
    private fun checkSectionShowState(): Float {
        val width = ViewUtils.getScreenWidth(context) - 124.dpToPx()
        return width.toFloat()
    }

    // 回收view，并移除自身observer
    private val topicActivityLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            sectionView?.let { ViewPreloader.recycleLayoutView(it, R.layout.trendstopic_section_name) }
            sectionContext.lifecycleOwner.lifecycle.removeObserver(this)
        }
    }

    override fun onInitView() {
        sectionContext.lifecycleOwner.lifecycle.addObserver(topicActivityLifecycleObserver)

    }

    override fun onBindView() {
        val data = sectionData.fetch()
        // A missing image, a null or empty url list, or an empty first url all fall back to the
        // bundled drawable.
        if (data.image?.urlInfo?.urls?.firstOrNull().isNullOrEmpty()) {
            containerView!!.findViewById<FrescoImageView>(R.id.iv_image).setImageResource(R.drawable.b0n)
        } else {
            containerView!!.findViewById<FrescoImageView>(R.id.iv_image)
                    .setImageUrl(data.image?.urlInfo?.urls?.firstOrNull())
        }
        val topicName = data.topicName
        // Adds the prefix only when it is missing. "Travel" becomes "#Travel", and "#Travel" stays
        // as it is.
        val hashName = if (topicName.startsWith("#")) {
            topicName
        } else {
            null
        } ?: ("#" + data.topicName)

        // Wrapping uses the text view's own paint, so the measurement matches the way the text is
        // drawn.
        containerView!!.findViewById<HeloTextView>(R.id.tv_name).text =
                wrapTitle(hashName, containerView!!.findViewById<HeloTextView>(R.id.tv_name).paint)
        containerView!!.findViewById<HeloTextView>(R.id.tv_description).text = data.showCountText
        // The count line is hidden when showCountText is null or empty.
        containerView!!.findViewById<HeloTextView>(R.id.tv_description).isVisible =
                !data.showCountText.isNullOrEmpty()
    }

    override fun createView(group: ViewGroup): View {
        return ViewPreloader.obtainLayoutView(context, R.layout.trendstopic_section_name, null)
    }

    /**
     * Returns the name unchanged unless it lays out on exactly two lines with a second line of at
     * most maxSecondLineLength characters. In that case it scans the first line backwards for a
     * break point and returns the name with a newline inserted there.
     */
    private fun wrapTitle(mTopicName: String, tvPaint: TextPaint): String {
        // Both branches build the same layout: normal alignment, multiplier 1, extra spacing 0,
        // font padding included. The Builder path is used on API 23 and above.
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

        // Names that fit on one line, or need three or more lines, are returned as they are.
        if (layout.lineCount == 2) {
            val secondLineStart = layout.getLineStart(1)
            val secondLineEnd = layout.getLineEnd(1)
            // A second line longer than 3 characters is left to the text view's own wrapping.
            if (secondLineEnd - secondLineStart > maxSecondLineLength) {
                return mTopicName
            } else {
                val secondLine = mTopicName.subSequence(secondLineStart, secondLineEnd).toString()
                val firstLine = mTopicName.subSequence(0, secondLineStart).toString()
                var count = 0
                // Example: for "#BestOfMusic" with "ic" on line two, the first line is
                // "#BestOfMus". Scanning back, 's' and 'u' do not match, then 'M' at index 7 is
                // upper case, giving "#BestOf\nMusic".
                for (index in firstLine.indices.reversed()) {
                    if (count >= maxBreakSearch) {
                        return mTopicName
                    }
                    // The letter/digit boundary is checked before the capital-letter rule. In
                    // "#Top10" the break can go between 'p' and '1'.
                    if (firstLine[index].isLetter() && firstLine[index - 1].isDigit() || firstLine[index].isDigit() && firstLine[index - 1].isLetter()
                    ) {
                        // The break lands before index, so the character at index starts the new
                        // second line.
                        val wrappedFirstLine = mTopicName.substring(0, index)
                        val wrappedSecondLine = mTopicName.substring(index)
                        return "$wrappedFirstLine\n$wrappedSecondLine"
                    } else if (firstLine[index].isUpperCase()) {
                        val wrappedFirstLine = mTopicName.substring(0, index)
                        val wrappedSecondLine = mTopicName.substring(index)
                        return "$wrappedFirstLine\n$wrappedSecondLine"
                    }
                    // count tracks the characters scanned. After maxBreakSearch (10) misses, the
                    // name is returned unchanged.
                    count++
                }
            }
        }
        return mTopicName
    }
}
