package com.bytedance.mediachooser.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.mediachooser.ChooserActions
import com.bytedance.mediachooser.MediaChooserActionBarListener
import world.social.group.video.share.R

/**
 * The media chooser's top bar: close on the left, the current album's title with its arrow in the
 * middle, then the draft entry and the next button, which counts the selected items.
 */
class MediaChooserActionBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val closeView = TextView(context).apply { setText(R.string.mediachooser_action_bar_close) }
    private val albumTitleView = TextView(context).apply { gravity = Gravity.CENTER }
    private val albumArrowView = TextView(context)
    private val draftView = TextView(context).apply {
        setText(R.string.mediachooser_action_bar_drafts)
        visibility = View.GONE
    }
    private val nextView = TextView(context).apply { setText(R.string.cw) }

    private var textColor = Color.BLACK
    private var doneActive = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(closeView)
        addView(albumTitleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(albumArrowView)
        addView(draftView)
        addView(nextView)
        listOf(albumArrowView, draftView, nextView).forEach { it.setPadding(padding, 0, 0, 0) }
        setBackgroundColor(Color.WHITE)
        setAlbumHint(false)
        setAlbumClickable(false)
        setDoneBtnActive(false)
    }

    fun setOnClickListener(listener: MediaChooserActionBarListener) {
        closeView.setOnClickListener { listener.onCloseClick() }
        val albumClick = OnClickListener { listener.onAlbumClick() }
        albumTitleView.setOnClickListener(albumClick)
        albumArrowView.setOnClickListener(albumClick)
        draftView.setOnClickListener { listener.onDraftClick() }
        nextView.setOnClickListener { listener.onNextClick() }
    }

    /**
     * The older chooser page names the same clicks as confirm (next), reset (drafts) and cancel
     * (the album list).
     */
    fun setOnClickListener(actions: ChooserActions) {
        setOnClickListener(object : MediaChooserActionBarListener {
            override fun onCloseClick() {}

            override fun onAlbumClick() = actions.onCancel()

            override fun onDraftClick() = actions.onReset()

            override fun onNextClick() = actions.onConfirm()
        })
    }

    fun setAlbumTitle(title: CharSequence?) {
        albumTitleView.text = title
    }

    /**
     * The arrow points up while the album list is shown, down while it is hidden.
     */
    fun setAlbumHint(showing: Boolean) {
        albumArrowView.text = if (showing) "\u25B2" else "\u25BC"
    }

    fun setAlbumArrowVisible(visible: Boolean) {
        albumArrowView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setOpen(open: Boolean) = setAlbumArrowVisible(open)

    /**
     * The album list opens only once the albums are loaded.
     */
    fun setAlbumClickable(clickable: Boolean) {
        albumTitleView.isEnabled = clickable
        albumArrowView.isEnabled = clickable
        albumTitleView.alpha = if (clickable) 1f else 0.5f
    }

    fun setAlbumSelectable(selectable: Boolean) = setAlbumClickable(selectable)

    fun setReady(ready: Boolean) = setAlbumClickable(ready)

    fun setDraftEntranceVisible(visible: Boolean) {
        draftView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun showDraftEntry(show: Boolean) = setDraftEntranceVisible(show)

    fun setSelectedCount(count: Int) {
        if (count > 0) {
            nextView.text = resources.getString(R.string.mediachooser_action_bar_next_count, count)
        } else {
            nextView.setText(R.string.cw)
        }
    }

    /**
     * Next is greyed out until the selection can be taken.
     */
    fun setDoneBtnActive(active: Boolean?) {
        doneActive = active == true
        nextView.setTextColor(if (doneActive) Color.rgb(0x16, 0x7C, 0xF0) else Color.GRAY)
    }

    /**
     * White text on the dark background of the photo pages.
     */
    fun setDarkMode() {
        textColor = Color.WHITE
        setBackgroundColor(Color.BLACK)
        listOf(closeView, albumTitleView, albumArrowView, draftView).forEach { it.setTextColor(textColor) }
        setDoneBtnActive(doneActive)
    }

    fun enablePhotoQualityStyle() = setDarkMode()
}
