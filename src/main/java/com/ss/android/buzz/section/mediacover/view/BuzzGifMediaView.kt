/*
 * Shows a GIF post's cover image with optional origin and duration labels, inside a layout
 * inflated from R.layout.fi at construction. render casts the incoming data and passes it to
 * bindData. bindData records whether the cover is large and which placeholder to use, binds the
 * image and labels, then attaches a click listener that forwards to the presenter. Pause, resume
 * and release calls go straight to the cover view. The presenter and locale are lateinit and must
 * be assigned before they are read.
 */
package com.ss.android.buzz.section.mediacover.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.card.BuzzImageBinder
import com.ss.android.buzz.section.mediacover.contract.BuzzGifMediaContractView
import com.ss.android.buzz.section.mediacover.contract.BuzzGifMediaPresenter
import com.ss.android.buzz.section.mediacover.model.BuzzGifMediaData
import com.ss.android.buzz.section.mediacover.model.BuzzMediaCoverData
import com.ss.android.buzz.util.BuzzDisplayUtils
import com.ss.android.uilib.utils.DimensionUtils
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.fi.view.*
import java.util.Locale
import world.social.group.video.share.R

class BuzzGifMediaView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(
    context, attrs, defStyle
), BuzzGifMediaContractView, LayoutContainer {

    override lateinit var presenter: BuzzGifMediaPresenter

    /**
     * Reading locale before this is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var mLocale: Locale

    override var locale: Locale
        get() = mLocale
        set(value) {
            mLocale = value
        }

    var placeholderRes = R.drawable.tm

    private val screenWidth = context.resources.displayMetrics.widthPixels
    /**
     * Screen width minus 80 dp and 56 dp. For example, a 1080 px screen at density 3 gives 1080 -
     * 240 - 168 = 672 px. It is used only when the data marks the cover as large.
     */
    private val largeCoverWidth = screenWidth - DimensionUtils.dpToPx(
        context, 80
    ) - DimensionUtils.dpToPx(context, 56).toFloat()
    private var coverLarge = false
    override var coverWidth = DimensionUtils.getDefaultWidth(context)
        set(value) {
            field = value
        }

    override val containerView: View?
        get() = this

    override fun getRootViewGroup(): ViewGroup? = this

    override fun getCtx(): Context = context

    override fun hide() {
        visibility = View.GONE
    }

    /**
     * 添加点击监听事件
     */
    private fun setupClickListener() {
        // Each bind replaces the previous listener. The presenter must be set by the time a click
        // arrives, and the click always passes null to handleClick.
        this.setOnClickListener { presenter.handleClick(null) }
    }

    override fun getVEnabled(): Boolean {
        return isEnabled
    }

    override fun setVEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        ConstraintLayout.inflate(
            context, R.layout.fi, this
        )
    }

    override fun render(data: BuzzMediaCoverData) {
        // Any data that is not a BuzzGifMediaData makes this cast throw ClassCastException.
        bindData(data as BuzzGifMediaData)
    }

    fun bindData(data: BuzzGifMediaData) {
        visibility = View.VISIBLE
        // coverLarge and placeholderRes must be set before setCoverImage, which reads both of
        // them.
        coverLarge = data.isLargeCover()
        placeholderRes = BuzzDisplayUtils.getPlaceholderRes(data.placeholderType())
        setCoverImage(data.coverImage())
        setOriginAndDuration(data.origin(), data.duration())
        setupClickListener()
    }

    private fun setCoverImage(image: BzImage?) {
        if (image != null) {

            cover.visibility = View.VISIBLE

            // Large covers use the narrower largeCoverWidth, truncated to Int. Other covers use
            // the full screen width. The result is passed along with coverWidth and the
            // placeholder.
            val width = if (coverLarge) largeCoverWidth.toInt() else screenWidth

            BuzzImageBinder.bindImage(
                context,
                cover,
                image,
                width,
                coverWidth,
                placeholderRes
            )
        } else {
            // A null image hides the cover entirely instead of showing the placeholder.
            cover.visibility = View.GONE
        }
    }

    override fun bindPayload(data: BuzzGifMediaData, payload: Any?) {
        //no implement
    }

    override fun onResume() {
        cover.resume()
    }

    override fun onPause() {
        cover.pause()
    }

    override fun release() {
        cover.release()
    }

    private fun setOriginAndDuration(originText: String?, durationText: String?) {
        // TextUtils.isEmpty treats null and an empty string alike, so either one hides the label.
        // The same rule applies to the duration label below.
        if (!TextUtils.isEmpty(originText)) {
            origin.text = originText
            origin.visibility = View.VISIBLE
        } else {
            origin.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(durationText)) {
            total_duration.text = durationText
            total_duration.visibility = View.VISIBLE
        } else {
            total_duration.visibility = View.GONE
        }
    }
}
