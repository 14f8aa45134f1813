/*
 * Shows a tag row of icon, label and optional arrow, inflated into the view itself, whose look is
 * set by one of three style setters. Each setter replaces the background tint, icon, label text
 * and text color and sets the arrow's visibility; only the trending-number style shows the arrow
 * and makes the view clickable.
 */
package com.bytedance.i18n.business.topic.refactor.rebranding.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.util.setOnClickListenerDebounce
import com.ss.android.uilib.helotextview.HeloTextView
import world.social.group.video.share.R

class TopicTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.trendstopic_section_tag_view, this)
        // The 20dp height with wrapping width holds only while the view is added without its own
        // params; XML inflation or a parent adding it with explicit params replaces them.
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            20.dpToPx().toInt()
        )
        // Padding is only on the sides, and vertical centering keeps icon, label and arrow aligned
        // within the 20dp height.
        setPadding(4.dpToPx().toInt(), 0, 4.dpToPx().toInt(), 0)
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * The default and plain styles differ only in tint, icon, label and color, and both hide the
     * arrow through a nullable lookup that skips the step when no arrow view is found.
     */
    fun setDefaultStyle() {
        background = CoreUtils.drawableHelper.getTinted(context, R.drawable.azt, R.color.b1)
        findViewById<SimpleImageView>(R.id.iv_tag).setImageDrawable(
            CoreUtils.drawableHelper.getTinted(context, R.drawable.a8d, R.color.b2)
        )
        findViewById<HeloTextView>(R.id.tv_text).text = context.resources.getString(R.string.azr)
        findViewById<HeloTextView>(R.id.tv_text).setTextColor(ContextCompat.getColor(context, R.color.b2))
        findViewById<View?>(R.id.iv_arrow)?.isVisible = false
    }

    fun setPlainStyle() {
        background = CoreUtils.drawableHelper.getTinted(context, R.drawable.azt, R.color.bg)
        findViewById<SimpleImageView>(R.id.iv_tag).setImageDrawable(
            CoreUtils.drawableHelper.getTinted(context, R.drawable.a78, R.color.q)
        )
        findViewById<HeloTextView>(R.id.tv_text).text = context.resources.getString(R.string.bk0)
        findViewById<HeloTextView>(R.id.tv_text).setTextColor(ContextCompat.getColor(context, R.color.q))
        findViewById<View?>(R.id.iv_arrow)?.isVisible = false
    }

    fun setTrendingNoStyle(trendingNo: Int?, clickAction: () -> Unit) {
        background = CoreUtils.drawableHelper.getTinted(context, R.drawable.azt, R.color.bg)
        findViewById<SimpleImageView>(R.id.iv_tag).setImageDrawable(
            CoreUtils.drawableHelper.getTinted(context, R.drawable.a85, R.color.q)
        )
        // The trending number is formatted into the label string, and the arrow gets its own
        // tinted drawable before it is shown.
        findViewById<HeloTextView>(R.id.tv_text).text = context.resources.getString(R.string.bkn, trendingNo)
        findViewById<HeloTextView>(R.id.tv_text).setTextColor(ContextCompat.getColor(context, R.color.q))
        findViewById<SimpleImageView>(R.id.iv_arrow)
            .setImageDrawable(CoreUtils.drawableHelper.getTinted(context, R.drawable.a6z, R.color.q))
        findViewById<View?>(R.id.iv_arrow)?.isVisible = true
        // The listener goes on the whole tag, not just the arrow, and is debounced so rapid taps
        // do not run clickAction repeatedly.
        setOnClickListenerDebounce {
            clickAction()
        }
    }
}
