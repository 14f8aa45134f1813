package com.ss.android.uilib.link

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ss.android.framework.imageloader.base.ImageLoaderView

/**
 * A card that previews a link: its thumbnail, its description and address, and a button that
 * closes the preview.
 */
class LinkPreviewCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface OnCloseListener {
        fun onClose()
    }

    private val thumbnail = ImageLoaderView(context)
    private val description = TextView(context)
    private val url = TextView(context)
    private val close = TextView(context).apply { text = "Close" }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val size = (64 * resources.displayMetrics.density).toInt()
        addView(thumbnail, LayoutParams(size, size))
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            addView(description)
            addView(url)
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(close)
    }

    /**
     * Shows [url] with its [thumbDescription]; [loadThumbnail] fills the thumbnail and the close
     * button tells [onCloseListener].
     */
    fun bind(url: String, thumbDescription: String, onCloseListener: OnCloseListener, loadThumbnail: (ImageLoaderView) -> Unit) {
        this.url.text = url
        description.text = thumbDescription
        thumbnail.visibility = View.VISIBLE
        close.setOnClickListener { onCloseListener.onClose() }
        loadThumbnail(thumbnail)
    }

    fun hideThumbnail() {
        thumbnail.visibility = View.GONE
    }
}
