/*
 * Shows a topic's icon, name and description in a dialog whose width is 80% of the screen's
 * shorter side. The topic arrives in the arguments bundle filled by newInstance and is read back
 * in initViews. initViews sizes the dialog, loads the icon, sets the title, computes a height cap
 * for the description and wires both dismiss listeners. The description is measured only after a
 * pre-draw pass gives its view a width. If it is taller than the cap, the view is clamped and made
 * scrollable, so initViews must set topic and textMaxHeight before that task runs.
 */
package com.bytedance.i18n.business.topic.uicommon.dialog

import android.os.Bundle
import android.text.Layout
import android.text.StaticLayout
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import com.ss.android.application.app.image.ImageLoaderHelper
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.view.dialogfragment.BuzzDialogFragment
import com.ss.android.framework.imageloader.base.ImageLoaderView
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.DimensionUtils
import world.social.group.video.share.R

class BuzzTopicDescDetailDialog : BuzzDialogFragment() {
    private var topic: BuzzTopic? = null
    /**
     * Tallest the description view may be before it is capped and made scrollable; written in
     * initViews and read by the layout task.
     */
    private var textMaxHeight = 0
    private var dialogWidth = 0

    override fun getLayoutResId() = R.layout.qm
    override fun initViews(view: View) {
        topic = arguments?.getParcelable("bundle_tabinfo")

        requireView().findViewById<ConstraintLayout>(R.id.ly_desc_dialog).layoutParams.apply {
            // For a shorter screen side of 1080 px this gives a width of 864 px.
            dialogWidth = (DimensionUtils.getScreenMinSize(view.context) * 0.8).toInt()
            width = dialogWidth
        }

        requireView().findViewById<SSImageView>(R.id.iv_desc_dialog_icon).apply {
            val icon: ImageLoaderView = setPlaceholderRes(R.drawable.default_topic_head)
                .setCornerRadius(DimensionUtils.dpToPx(view.context, 4))
            ImageLoaderHelper.loadImage(icon, topic?.background)
        }

        requireView().findViewById<SSTextView>(R.id.tv_desc_dialog_title).apply {
            text = topic?.name
        }

        // A 288-by-384 box scaled to dialogWidth, minus 112 dp for the surrounding content. With a
        // width of 864 the box is 1152 px tall, and at 3 px per dp the 336 px deducted leave 816
        // px.
        textMaxHeight = ((dialogWidth * 384 / 288) -
            DimensionUtils.dpToPx(view.context, (32 + 40 + 16 + 24))).toInt()

        // The description can only be measured once the text view has its width
        requireView().findViewById<SSTextView>(R.id.tv_desc_dialog_text).also {
            // The listener runs the task once, just before the next draw, and then removes itself.
            OneShotPreDrawListener.add(it, TopicDescTextLayoutTask(it, this, view))
        }

        requireView().findViewById<SSImageView>(R.id.iv_desc_dialog_close).setOnClickListener(
            TopicDescCloseClickListener(500L, this)
        )
        requireView().findViewById<ConstraintLayout>(R.id.desc_dialog_outer).setOnClickListener(
            TopicDescOuterClickListener(DebouncedClickListener.DEFAULT_INTERVAL, this)
        )
    }
    /**
     * Dismisses the dialog when the close icon is tapped, passing a 500 ms interval to the
     * debounced base class; a null view is ignored.
     */
    private class TopicDescCloseClickListener(interval: Long, private val dialog: BuzzTopicDescDetailDialog) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            v ?: return
            dialog.dismissSafely()
        }
    }
    /**
     * Applies the same dismissal to taps on the outer container, with the base class's default
     * interval.
     */
    private class TopicDescOuterClickListener(interval: Long, private val dialog: BuzzTopicDescDetailDialog) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            v ?: return
            dialog.dismissSafely()
        }
    }

    /**
     * Lays out the description at the text view's measured width with a StaticLayout using no
     * extra line spacing and font padding included. It then compares the resulting height with
     * dialog.textMaxHeight.
     */
    private class TopicDescTextLayoutTask(private val textView: View, private val dialog: BuzzTopicDescDetailDialog, private val rootView: View) : Runnable {

        override fun run() {
            val text = dialog.topic?.description
            val textPaint = dialog.requireView().findViewById<SSTextView>(R.id.tv_desc_dialog_text).paint

            val staticLayout = StaticLayout(
                text, textPaint,
                dialog.requireView().findViewById<SSTextView>(R.id.tv_desc_dialog_text).width,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true
            )

            // Too long to fit: cap the height and let the text scroll
            if (staticLayout.height > dialog.textMaxHeight) {
                dialog.requireView().findViewById<SSTextView>(R.id.tv_desc_dialog_text).apply {
                    layoutParams.height = dialog.textMaxHeight
                }

                dialog.requireView().findViewById<SSTextView>(R.id.tv_desc_dialog_text).layoutParams.apply {
                    if (this is ConstraintLayout.LayoutParams) {
                        // The 24 dp bottom margin is set only when the view's params are
                        // ConstraintLayout ones.
                        bottomMargin = DimensionUtils.dpToPx(rootView.context, 24).toInt()
                    }
                }

                dialog.requireView().findViewById<SSTextView>(R.id.tv_desc_dialog_text).apply {
                    movementMethod = ScrollingMovementMethod.getInstance()
                }
            }

            // The text is set in both cases, so a description that fits keeps its original height
            // and does not scroll.
            dialog.requireView().findViewById<SSTextView>(R.id.tv_desc_dialog_text).apply {
                setText(dialog.topic?.description)
            }
        }
    }

    companion object {
        /**
         * Stores the topic under the same key that initViews reads back.
         */
        fun newInstance(topicInfo: BuzzTopic): BuzzTopicDescDetailDialog {
            return BuzzTopicDescDetailDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("bundle_tabinfo", topicInfo)
                }
            }
        }
    }
}
