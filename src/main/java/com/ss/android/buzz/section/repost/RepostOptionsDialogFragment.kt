/*
 * Shows a frameless repost-options dialog placed next to an anchor view whose screen position and
 * size come from the arguments bundle. onCreate reads those arguments. onCreateView registers a
 * layout listener that runs once, after the container has been measured, and calls saveViewState
 * to choose above or below placement, show the matching arrow and set margins. A tap on either
 * option passes a flag to callback and dismisses; a tap on the outer container only dismisses.
 * Shown and Dismissed events go to the default EventBus from initView and onDismiss.
 */
package com.ss.android.buzz.section.repost

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.ss.android.buzz.util.setDebounceOnClickListener
import com.ss.android.buzz.view.dialogfragment.BuzzDialogFragment
import com.ss.android.detailaction.RepostDialogEvents
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.utils.DimensionUtils
import org.greenrobot.eventbus.EventBus
import world.social.group.video.share.R

class RepostOptionsDialogFragment : BuzzDialogFragment() {


    /**
     * Index 0 is x and index 1 is y; y is compared against the screen height to choose a side.
     * Stays [0, 0] when the arguments have no array.
     */
    var anchorPosition: IntArray = IntArray(2)
    var anchorWidth: Int = 0
    var anchorHeight: Int = 0

    /**
     * When true, the status bar height is not subtracted from the container's top margin.
     */
    var isFullScreen: Boolean = false

    /**
     * Receives true for the fast repost row and false for the repost-with-comment row. It is a
     * plain property, so it is not restored from the arguments bundle.
     */
    var callback: (Boolean) -> Unit = {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Keeps the default array when the key is missing; the missing ints default to 0 and
            // the boolean to false.
            it.getIntArray(ARG_ANCHOR_POSITION)?.also { anchorPosition = it }
            anchorWidth = it.getInt(ARG_ANCHOR_WIDTH)
            anchorHeight = it.getInt(ARG_ANCHOR_HEIGHT)
            isFullScreen = it.getBoolean(ARG_IS_FULL_SCREEN)

        }
        setStyle(STYLE_NO_FRAME, R.style.hd)

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        EventBus.getDefault().post(RepostDialogEvents.Dismissed())
    }

    // Places the options below the anchor when it sits in the upper half of the screen, else above it.
    private fun saveViewState() {

        val heightPixels: Int = DimensionUtils.getScreenHeight(context)
        val arrowSize = DimensionUtils.dpToPx(16).toInt()
        val container: LinearLayout = requireView().findViewById(R.id.ll_fragment)
        val layoutParams = container.layoutParams

        // Example: screen height 2000 and anchor y 600 gives 600 < 1000, so the options go below
        // the anchor with the up arrow.
        if (anchorPosition[1] < heightPixels / 2) {
            val arrowDown: SSImageView? = requireView().findViewById(R.id.arrow_down)
            arrowDown?.visibility =  View.GONE

            val arrowUp: SSImageView? = requireView().findViewById(R.id.arrow_up)
            arrowUp?.visibility = View.VISIBLE
            val marginArrowUp: ViewGroup.MarginLayoutParams? =
                arrowUp!!.layoutParams as? ViewGroup.MarginLayoutParams
            // Centers the arrow on the anchor's horizontal middle, less a further 16dp. At 3x
            // density (arrowSize and 16dp are both 48px), anchor x 100 and width 80 give 100 + 40
            // - 24 - 48 = 68.
            marginArrowUp?.leftMargin =
                anchorPosition[0] + anchorWidth / 2 - arrowSize / 2 - DimensionUtils.dpToPx(16).toInt()

            // The top margin starts at the anchor's bottom edge. Outside full screen, the status
            // bar height is subtracted from that screen coordinate.
            if (!isFullScreen) {
                (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                    anchorPosition[1] + anchorHeight - DimensionUtils.getStatusBarHeight(context)
            } else {
                (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = anchorPosition[1] + anchorHeight
            }

        } else {
            val arrowUp: SSImageView? = requireView().findViewById(R.id.arrow_up)
            arrowUp?.visibility = View.GONE
            val arrowDown: SSImageView? = requireView().findViewById(R.id.arrow_down)
            arrowDown?.visibility = View.VISIBLE
            val marginArrowDown: ViewGroup.MarginLayoutParams? =
                arrowDown!!.layoutParams as? ViewGroup.MarginLayoutParams
            marginArrowDown?.leftMargin =
                anchorPosition[0] + anchorWidth / 2 - arrowSize / 2 - DimensionUtils.dpToPx(16).toInt()

            // Reads container.measuredHeight, which is valid only after a layout pass; this is why
            // saveViewState runs from the global layout listener. Example: anchor y 1500, height
            // 300 and status bar 72 give a top margin of 1128.
            if (!isFullScreen) {
                (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                    anchorPosition[1] - container.measuredHeight - DimensionUtils.getStatusBarHeight(context)
            } else {
                (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = anchorPosition[1] - container.measuredHeight
            }

        }
        // Reassigning the params requests a new layout with the changed margin. The container is
        // made visible only after it has been positioned.
        container?.let { it.layoutParams = layoutParams }
        container.visibility = View.VISIBLE

    }



    override fun initView(view: View) {
        EventBus.getDefault().post(RepostDialogEvents.Shown())

        requireView().findViewById<RelativeLayout>(R.id.cl_fast_repost).setDebounceOnClickListener {
            callback(true)
            dismiss()
        }

        requireView().findViewById<RelativeLayout>(R.id.cl_repost_with_comment).setDebounceOnClickListener {
            callback(false)
            dismiss()
        }

        requireView().findViewById<LinearLayout>(R.id.container).setDebounceOnClickListener {
            dismiss()
        }
    }

    /**
     * If the observer is no longer alive, nothing is registered and block never runs.
     */
    private fun View.runOnGlobalLayout(block: () -> Unit) {
        val obs = viewTreeObserver
        if (obs.isAlive) {
            obs.addOnGlobalLayoutListener(OnceGlobalLayoutListener(this, block))
        }
    }

    class OnceGlobalLayoutListener(private val view: View, private val block: () -> Unit) : ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Removes itself before calling block. The layout that saveViewState triggers therefore
         * does not run block again.
         */
        override fun onGlobalLayout() {
            val obs = view.viewTreeObserver
            if (obs.isAlive) {
                val sdk = android.os.Build.VERSION.SDK_INT
                // Below API 16 only the older method name exists.
                if (sdk >= 16) {
                    obs.removeOnGlobalLayoutListener(this)
                } else {
                    obs.removeGlobalOnLayoutListener(this)
                }
                block()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = super.onCreateView(inflater, container, savedInstanceState)
        if (view != null) {
            // If the base class returns no view, no positioning is scheduled.
            view.runOnGlobalLayout(
                block = {
                    saveViewState()
                }
            )
        }
        return view
    }

    override fun getLayoutResId(): Int {
        return R.layout.f7
    }

    companion object {
        const val ARG_IS_FULL_SCREEN = "is_full_screen"
        const val ARG_ANCHOR_POSITION = "anchor_position"
        const val ARG_ANCHOR_WIDTH = "anchor_width"
        const val ARG_ANCHOR_HEIGHT = "anchor_height"
    }
}
