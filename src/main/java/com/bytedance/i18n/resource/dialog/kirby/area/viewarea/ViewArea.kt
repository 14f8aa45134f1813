package com.bytedance.i18n.resource.dialog.kirby.area.viewarea

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView

/**
 * The picture at the top of a Kirby dialog: an image from a resource or a URL over the area color,
 * with a close icon in its top end corner when the dialog asks for one.
 */
class ViewArea @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var dismissDialog: () -> Unit = {}

    /**
     * Runs when the area is closed through its close icon, before the dialog goes.
     */
    var onCloseListener: (() -> Unit)? = null

    private val imageView = ImageView(context).apply {
        adjustViewBounds = true
        scaleType = ImageView.ScaleType.CENTER_CROP
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
    }

    private val closeIcon = ImageView(context).apply {
        setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, resources.displayMetrics).toInt()
        layoutParams = LayoutParams(size, size, Gravity.TOP or Gravity.END)
        visibility = GONE
        setOnClickListener { closeAction() }
    }

    init {
        addView(imageView)
        addView(closeIcon)
    }

    fun setResId(resId: Int) {
        imageView.setImageResource(resId)
    }

    fun setImageUrl(url: String) {
        removeView(imageView)
        addView(FrescoImageView(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            loadImage(url)
        }, 0)
    }

    fun setAreaColor(color: Int) {
        setBackgroundColor(color)
    }

    fun setCloseIconVisible(visible: Boolean) {
        closeIcon.visibility = if (visible) VISIBLE else GONE
    }

    fun closeAction() {
        onCloseListener?.invoke()
        dismissDialog()
    }
}
