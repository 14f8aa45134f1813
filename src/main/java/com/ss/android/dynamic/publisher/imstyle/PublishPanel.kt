/*
 * Base vertical panel that pairs a content view with a bottom area and reacts to soft keyboard
 * events from ImeLinearLayout. The init block inflates the panel layout, finds bottomLayout, sets
 * a 300dp panel height and registers the IME listener. When the IME back event arrives, the
 * activity handles back only if the keyboard is down and the bottom area is gone, and the panel is
 * then hidden either way. Subclasses must assign contentView and activity before any back event or
 * hidePanel call, since both are lateinit.
 */
package com.ss.android.dynamic.publisher.imstyle

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.ss.android.application.article.comment.ImeLinearLayout
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.utils.DimensUtils
import world.social.group.video.share.R

abstract class PublishPanel(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : ImeLinearLayout(context, attrs, defStyleAttr) {
    protected var bottomLayout: FrameLayout
    protected lateinit var contentView: View
    protected var emojiView: EmojiView? = null
    protected lateinit var activity: AbsActivity
    var panelHeight = 0

    var windowOffset = 0

    val threshold = 2000
    private var publishListener: OnPublishListener? = null
    private var panelChangeListener: OnPanelChangeListener? = null

    open interface OnPublishListener {
    }

    open interface OnPanelChangeListener {
    }

    // The keyboard counts as shown when the visible frame ends more than 200px away from the screen height.
    private fun isKeyboardVisible(root: View): Boolean {
        val r = Rect()
        root.getWindowVisibleDisplayFrame(r)
        val screenH = DimensionUtils.getScreenHeight(context)
        // Example: a screen height of 2000, a frame bottom of 1200 and a windowOffset of 0 give a
        // diff of 800, so the keyboard counts as shown.
        val diff = screenH - (r.bottom - windowOffset)
        return Math.abs(diff) > 200
    }

    private val imeEventListener = object : ImeLinearLayout.ImeEventListener {
        override fun onImeShow() {
        }

        override fun onImeHide() {
        }

        override fun onImeBack() {
            if (isPanelHiddenInternal()) {
                activity.onBackPressed()
            }
            // Runs even after the activity handled back, collapsing the bottom area and dismissing
            // the keyboard.
            hidePanel()
        }
    }

    init {
        orientation = LinearLayout.VERTICAL
        LayoutInflater.from(context).inflate(R.layout.qx, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.ex))
        bottomLayout = findViewById(R.id.bottom_layout)
        panelHeight = DimensUtils.dpToPx(300, context).toInt()
        setOnImeEventListener(imeEventListener)
    }

    private fun isPanelHiddenInternal(): Boolean {
        return !isKeyboardVisible(contentView) && bottomLayout.visibility == View.GONE
    }

    fun hidePanel() {

        if (bottomLayout.visibility == View.VISIBLE) {
            emojiView?.hide()
            // Content returns to full height once the bottom area is removed.
            contentView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomLayout.visibility = View.GONE

        }
        // The keyboard is dismissed whether or not the bottom area was visible, and only when the
        // activity has a window.
        activity.window?.let {
            val context = it.context
            ImeWindowHelper.hideKeyboard(context, it)
        }
    }

    fun setOnPanelChangeListener(listener: OnPanelChangeListener?) {
        this.panelChangeListener = listener
    }

    fun setOnPublishListener(listener: OnPublishListener?) {
        this.publishListener = listener
    }
}
