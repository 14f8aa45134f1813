/*
 * Shows one content item's full rich text in a dialog that fills the screen. Callers must call
 * setContentModel, and setContentView for the click handler, before the dialog is shown. If the
 * model is missing, onStart closes the dialog. If the content view is missing, onViewCreated
 * leaves the text empty. A ContentShowEvent is posted when the text is set up, and a
 * ContentDismissEvent with the same group id is posted in onDestroy. Tapping either the outer
 * layout or the text container closes the dialog.
 */
package com.ss.android.buzz.immersive

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.ss.android.buzz.immersive.view.BuzzDarkVerticalContentView
import com.ss.android.buzz.immersive.view.ContentDismissEvent
import com.ss.android.buzz.immersive.view.ContentShowEvent
import com.ss.android.buzz.richspan.RichSpanTextView
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.section.content.RichSpanClickHandler
import com.ss.android.common.util.RichTextHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.dialog.BaseDialogFragment
import com.ss.android.uilib.textview.RichTextViews
import com.ss.android.uilib.utils.UIUtils
import org.greenrobot.eventbus.EventBus
import world.social.group.video.share.R

/**
 * BuzzImmersiveVerticalSeeMoreFragment 沉浸式页内容全屏页
 */
class BuzzImmersiveVerticalSeeMoreFragment : BaseDialogFragment(true, true) {

    /**
     * These fields are kept only in memory and are not put in the arguments. A dialog re-created
     * by the system therefore starts with a null model, and onStart closes it.
     */
    private var contentView: BuzzDarkVerticalContentView? = null
    private var contentModel: BuzzContentModel? = null
    private var position: Int = 0

    override fun onDestroy() {
        super.onDestroy()
        // Posted only when both the model and its groupId are non-null. It is posted even if
        // onViewCreated returned early and never sent the matching show event.
        contentModel?.groupId?.let { // 全文页消失了
            EventBus.getDefault().post(ContentDismissEvent(it))
        }
    }

    override fun onStart() {
        super.onStart()
        // Closes the dialog and returns before any window sizing when no model was supplied.
        if (contentModel == null) {
            dismissSafely()
            return
        }

        // Clears the decor padding and then sets width and height to MATCH_PARENT with bottom
        // gravity, so the window covers the whole screen with no inset.
        dialog?.window?.decorView?.setPadding(0, 0, 0, 0)

        dialog?.window?.let { window ->
            val wlp = dialog?.window?.attributes

            if (dialog != null && window != null && wlp != null) {
                wlp.gravity = Gravity.BOTTOM
                wlp.width = WindowManager.LayoutParams.MATCH_PARENT
                wlp.height = WindowManager.LayoutParams.MATCH_PARENT
            }

            window.attributes = wlp
        }
    }

    /**
     * 赋值 contentView 视图
     */
    private fun assignContentView(contentView: BuzzDarkVerticalContentView) {
        this.contentView = contentView
    }

    fun setContentView(contentView: BuzzDarkVerticalContentView) {
        assignContentView(contentView)
    }

    fun setContentModel(contentModel: BuzzContentModel, position: Int) {
        this.contentModel = contentModel
        this.position = position
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // A fully transparent window background, so only the inflated layout's own background is
        // visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))

        return inflater.inflate(R.layout.f8, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Taps on the root layout and on the text container both close the dialog; the full text
        // therefore has no tap-to-stay area.
        requireView().findViewById<LinearLayout>(R.id.cl_fragment)
            .setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(v: View?) {
                    if (v != null) {
                        dismissSafely()
                    }
                }
            })

        requireView().findViewById<FrameLayout>(R.id.text_container)
            .setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(v: View?) {
                    if (v != null) {
                        dismissSafely()
                    }
                }
            })

        // Returns with no text and no show event if there is no context or no content view. The
        // content view is used only to supply the presenter's eventParamHelper to the span click
        // handler.
        context?.let { context ->
            val contentView = this.contentView ?: return@let

            val model = contentModel

            if (model != null) {

                // Marks this group's content as shown, with true as the second argument. It pairs
                // with the dismiss event posted in onDestroy.
                EventBus.getDefault().post(ContentShowEvent(model.groupId, true))

                val color = ContextCompat.getColor(context, R.color.wl)
                val text = contentModel?.contentRichSpan
                val richSpanConfig =
                    RichTextViews.RichTextConfig(
                        color,
                        true,
                        SpannableStringBuilder(),
                        0,
                        0,
                        text,
                        RichSpanClickHandler(
                            contentView.presenter.eventParamHelper,
                            model.sourceImprId,
                            null
                        )
                    )
                // The width limit is the screen width minus 32 dp (8 + 8 + 16). For example, a
                // 1080 px screen at density 3 gives 1080 − 96 = 984 px. The line limit is
                // Int.MAX_VALUE, so the whole text is shown, and the text size is 14 whether the
                // item is reposted or not.
                val textSizeConfig = RichTextViews.TextSizeConfig(
                    maxTextWith = (UIUtils.getScreenWidth(context) - UIUtils.dpToPx(8 + 8 + 16)).toInt(),
                    maxTextLines = Int.MAX_VALUE,
                    textSize = if (model.isReposted) 14f else 14f
                )

                // Renders displayTitle into crs_content, using the rich spans from contentRichSpan
                // together with the width limit above.
                RichTextHelper.setRichText(
                    requireView().findViewById<RichSpanTextView>(R.id.crs_content),
                    model.displayTitle,
                    richSpanConfig,
                    textSizeConfig
                )
            }
        }
    }
}
