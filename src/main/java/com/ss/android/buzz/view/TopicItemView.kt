package com.ss.android.buzz.view

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.ss.android.buzz.topic.BuzzTopicAvatarView
import com.ss.android.uilib.helobutton.HeloButton
import world.social.group.video.share.R

/**
 * One topic row, as search suggestions and topic pickers show it: the topic cover at the start,
 * then the title line (an optional image before the title and an optional customized icon after
 * it), the subtitle line and the count line, and at the end an optional button and an optional
 * animation. The optional parts stay hidden until a row shows them.
 */
class TopicItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val topicIconView = BuzzTopicAvatarView(context)

    private val titleRow = LinearLayout(context).apply {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    private val titleImageView = FrescoImageView(context).apply { visibility = View.GONE }

    private val iconView = FrescoImageView(context).apply { visibility = View.GONE }

    val topicTitleView: TextView? = TextView(context).apply {
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        setTypeface(typeface, Typeface.BOLD)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
    }

    val customizedImage: FrescoImageView? = FrescoImageView(context).apply { visibility = View.GONE }

    private val subtitleView = smallText()

    private val countView = smallText()

    // A HeloButton takes its size from XML only, so the hidden button is inflated from a layout.
    val customizedButton: HeloButton? = View.inflate(context, R.layout.search_topic_item_button, null) as HeloButton

    private var animationView: LottieAnimationView? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(topicIconView, LayoutParams(dp(40), dp(40)).apply { marginEnd = dp(12) })
        titleRow.addView(titleImageView, LayoutParams(0, 0))
        titleRow.addView(iconView, LayoutParams(0, 0))
        titleRow.addView(topicTitleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        titleRow.addView(customizedImage, LayoutParams(dp(16), dp(16)).apply { marginStart = dp(4) })
        val textColumn = LinearLayout(context).apply {
            orientation = VERTICAL
            addView(titleRow)
            addView(subtitleView)
            addView(countView)
        }
        addView(textColumn, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(customizedButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setTopicTitle(title: CharSequence?) {
        topicTitleView?.text = title
    }

    fun setTopicDescription(description: CharSequence?) {
        setSubtitle(description, true)
    }

    /**
     * With goneWhenEmpty, an empty subtitle takes no room; otherwise the empty line stays.
     */
    fun setSubtitle(subtitle: CharSequence?, goneWhenEmpty: Boolean) {
        showText(subtitleView, subtitle, goneWhenEmpty)
    }

    fun setCountText(count: CharSequence?, goneWhenEmpty: Boolean) {
        showText(countView, count, goneWhenEmpty)
    }

    /**
     * Shows the image before the title at width x height dp and returns it for loading.
     */
    fun showTitleImage(width: Int, height: Int): FrescoImageView? = resize(titleImageView, width, height)

    fun hideTitleImage() {
        titleImageView.visibility = View.GONE
    }

    /**
     * Shows the small icon before the title at width x height dp and returns it for loading.
     */
    fun obtainIconView(width: Int, height: Int): FrescoImageView? = resize(iconView, width, height)

    fun hideIconView() {
        iconView.visibility = View.GONE
    }

    /**
     * Sizes the customized icon after the title to width x height dp and returns it; the caller
     * shows it.
     */
    fun customizedDrawee(width: Int, height: Int): FrescoImageView? =
        customizedImage?.also { it.layoutParams = (it.layoutParams as LayoutParams).apply { this.width = dp(width); this.height = dp(height) } }

    /**
     * Hides the customized icon and drops its image, so a reused row shows none.
     */
    fun clearCustomized() {
        customizedImage?.apply {
            setImageURI(null as android.net.Uri?)
            visibility = View.GONE
        }
    }

    fun showAnimationView(): LottieAnimationView? {
        val view = animationView ?: LottieAnimationView(context).also {
            animationView = it
            addView(it, LayoutParams(dp(24), dp(24)).apply { marginStart = dp(8) })
        }
        view.visibility = View.VISIBLE
        return view
    }

    fun hideAnimationView() {
        animationView?.apply {
            cancelAnimation()
            visibility = View.GONE
        }
    }

    private fun resize(view: FrescoImageView, width: Int, height: Int): FrescoImageView {
        view.layoutParams = (view.layoutParams as LayoutParams).apply {
            this.width = dp(width)
            this.height = dp(height)
            marginEnd = dp(4)
        }
        view.visibility = View.VISIBLE
        return view
    }

    private fun showText(view: TextView, text: CharSequence?, goneWhenEmpty: Boolean) {
        view.text = text
        view.visibility = if (goneWhenEmpty && text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun smallText() = TextView(context).apply {
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        visibility = View.GONE
    }

    private fun dp(value: Int) = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics
    ).toInt()
}
