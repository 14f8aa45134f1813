/*
 * Shows repost choices in a full-window dialog fragment whose panel sits right below or above an
 * anchor view, using the screen position and size passed in the arguments. onCreate reads those
 * arguments and onCreateView registers a one-shot global-layout callback. Once the panel has been
 * measured, updatePosition turns screen coordinates into margins, picks the arrow and reveals the
 * panel. Repost clicks go to the RepostActionListener from setClickListener, and show and dismiss
 * are announced on the default EventBus as ActionDialog events.
 */
package com.ss.android.buzz.section.repost

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.util.setDebounceOnClickListener
import com.ss.android.buzz.view.dialog.BaseDialogFragment
import com.ss.android.detailaction.ActionDialog
import com.ss.android.uilib.utils.ViewUtils
import org.greenrobot.eventbus.EventBus
import world.social.group.video.share.R

/**
 * 转发选项弹窗，根据锚点位置显示在锚点上方或下方
 */
class RepostOptionsFragment : BaseDialogFragment() {

    private var clickListener: RepostActionListener? = null

    override fun getLayoutResId(): Int = R.layout.feed_buzz_fragment_repost_options

    companion object {
        /**
         * Landscape window width; it is also used to offset the down arrow for the narrower
         * landscape window.
         */
        private val maxWidth = 360.dpToPx().toInt()
        private val arrowMargin = 32.dpToPx().toInt()
    }
    /**
     * On-screen x and y of the anchor; these stay 0,0 when the arguments lack anchor_position.
     */
    private var anchorPosition = intArrayOf(0, 0)
    private var anchorWidth = 0
    private var anchorHeight = 0
    private var fullScreen = false

    /**
     * Must run after layout, because the upward case needs the panel's measured height. Anchors in
     * the upper half of the screen get the panel below them with the up arrow; all others get it
     * above them with the down arrow. Example: an anchor at y 300 on a 2000-pixel screen is in
     * below mode, so with a height of 100 and the container at screen y 0, the top margin is 400.
     */
    private fun updatePosition() {
        val screenHeight = ViewUtils.getScreenHeight(context)
        val triangleWidth = ViewUtils.dpToPxDefault(16).toInt()
        val locationContainer = IntArray(2)
        requireView().findViewById<LinearLayout>(R.id.container).getLocationOnScreen(locationContainer)
        val llFragment = requireView().findViewById<LinearLayout>(R.id.ll_fragment)
        val layoutParams = llFragment.layoutParams
        if (anchorPosition[1] < screenHeight / 2) {
            // show down
            requireView().findViewById<View>(R.id.arrow_down)?.visibility = View.GONE
            requireView().findViewById<SimpleImageView>(R.id.arrow_up).let { imageView ->
                imageView.visibility = View.VISIBLE
                (imageView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    // Centers the arrow on the anchor: with x 100, width 60, a 48-pixel triangle
                    // and a 48-pixel inset (density 3), the margin is 100 + 30 - 24 - 48 = 58.
                    it.leftMargin =
                        anchorPosition[0] + anchorWidth / 2 - triangleWidth / 2 - ViewUtils.dpToPxDefault(16).toInt()
                }
            }
            (layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                // Margins are relative to the container, but the anchor values are screen
                // coordinates; when the container does not start at the screen top, the status bar
                // height is subtracted.
                if (locationContainer[1] == 0) {
                    topMargin = anchorPosition[1] + anchorHeight + 0
                } else {
                    topMargin =
                        anchorPosition[1] + anchorHeight - ViewUtils.getStatusBarHeight(context)
                }
            }
        } else {
            // show up
            requireView().findViewById<View>(R.id.arrow_up)?.visibility = View.GONE
            if (ViewUtils.isLandscape(context)) {
                requireView().findViewById<SimpleImageView>(R.id.arrow_down).let { imageView ->
                    imageView.visibility = View.VISIBLE
                    (imageView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                        // Also subtracts the gap to the left of the maxWidth-wide landscape
                        // window, treating it as horizontally centered, plus the arrow margin.
                        it.leftMargin = anchorPosition[0] + anchorWidth / 2 - triangleWidth / 2 -
                            (ViewUtils.getScreenWidth(imageView.context) - maxWidth) / 2 - arrowMargin
                    }
                }
            } else {
                requireView().findViewById<SimpleImageView>(R.id.arrow_down).let { imageView ->
                    imageView.visibility = View.VISIBLE
                    (imageView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                        it.leftMargin = anchorPosition[0] + anchorWidth / 2 - triangleWidth / 2 -
                            ViewUtils.dpToPxDefault(16).toInt()
                    }
                }
            }
            (layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                if (locationContainer[1] == 0) {
                    topMargin = anchorPosition[1] - llFragment.measuredHeight + 0
                } else {
                    topMargin = anchorPosition[1] - llFragment.measuredHeight -
                        ViewUtils.getStatusBarHeight(context)
                }
            }
        }
        // Reassigning the params requests a new layout; the once listener has already removed
        // itself, so this does not loop.
        llFragment.layoutParams = layoutParams
        llFragment.visibility = View.VISIBLE
    }

    fun setClickListener(clickListener: RepostActionListener) {
        this.clickListener = clickListener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Paired with the ShowEvent posted in setupClickActions.
        EventBus.getDefault().post(ActionDialog.DismissEvent())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.apply {
            if (ViewUtils.isLandscape(context)) {
                // In landscape the window width is capped at maxWidth; in portrait the window
                // fills the screen.
                setLayout(maxWidth, ViewGroup.LayoutParams.MATCH_PARENT)
            } else {
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Missing ints are read as 0 and a missing flag as false.
            it.getIntArray("anchor_position")?.let { anchorPosition = it }
            anchorWidth = it.getInt("anchor_width")
            anchorHeight = it.getInt("anchor_height")

            fullScreen = it.getBoolean("is_full_screen")
        }
        // Called in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.hc)
    }

    override fun setupClickActions(contentView: View) {
        EventBus.getDefault().post(ActionDialog.ShowEvent())
        requireView().findViewById<LinearLayout>(R.id.cl_fast_repost).setDebounceOnClickListener {
            clickListener?.onRepost()
            // Allowing state loss keeps the dismissal from throwing if the click arrives after the
            // state has been saved.
            dismissAllowingStateLoss()
        }
        requireView().findViewById<LinearLayout>(R.id.cl_repost_with_comment).setDebounceOnClickListener {
            clickListener?.onRepostWithComment()
            dismissAllowingStateLoss()
        }
        requireView().findViewById<LinearLayout>(R.id.container).setDebounceOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    private fun View.observeGlobalLayout(block: () -> Unit) {
        viewTreeObserver.run {
            // A dead observer gets no listener, so the block never runs and the panel is never
            // positioned.
            if (isAlive) {
                addOnGlobalLayoutListener(GlobalLayoutOnceListener(this@observeGlobalLayout, block))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view?.observeGlobalLayout {
            updatePosition()
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs its block on the first global layout only. It removes itself first, so later layouts,
     * including the one updatePosition triggers, do not call it again. The removal method was
     * renamed at Jelly Bean, which is why the version is checked.
     */
    class GlobalLayoutOnceListener(
        private val view: View,
        private val listener: () -> Unit
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            view.viewTreeObserver.run {
                if (isAlive) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        removeOnGlobalLayoutListener(this@GlobalLayoutOnceListener)
                    } else {
                        removeGlobalOnLayoutListener(this@GlobalLayoutOnceListener)
                    }
                    listener()
                }
            }
        }
    }
}
