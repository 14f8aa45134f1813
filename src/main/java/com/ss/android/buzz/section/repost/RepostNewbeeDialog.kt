/*
 * Shows a repost guide inside an action dialog. bindViews wires the repost and close buttons,
 * picks the dark or light guide panel from guideType, records in local feed settings that the
 * guide was shown, and reports an enter event. guideType is read in bindViews, so setGuideType
 * must run before that, while listener is read only at click and dismiss time. Every dismiss,
 * whether from a button or elsewhere, ends with the listener's onClose.
 */
package com.ss.android.buzz.section.repost

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.bytedance.i18n.android.feed.settings.IFeedLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.drawable.TintedDrawableCache
import com.ss.android.buzz.immersive.event.ImmersiveActionReporter
import com.ss.android.buzz.util.onClick
import com.ss.android.detailaction.ActionDialog
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.helobutton.HeloButton
import world.social.group.video.share.R

class RepostNewbeeDialog(
    activity: Activity,
    private val article: ArticleModel?,
    private val helper: EventParamHelper,
) :
    ActionDialog(activity) {
    override fun getLayoutRes(): Int {
        return R.layout.feed_newbee_repost_guide_dialog
    }

    /**
     * onClose runs after the base dismiss, so the repost and close buttons fire it after their own
     * report calls.
     */
    override fun dismiss() {
        super.dismiss()
        listener?.onClose()
    }

    private var listener: RepostActionListener? = null
    /**
     * The default 0 selects the light guide panel.
     */
    private var guideType: Int = 0

    private fun markGuideShown() {
        obtainLocalSettings(IFeedLocalSettings::class).setRepostNewBeeDialogGuideShow(true)
    }

    /**
     * A missing enter_from becomes an empty string, and with a null article every id is passed as
     * null.
     */
    private fun reportEnterFrom() {
        ImmersiveActionReporter.reportEnterFrom(
            enterFrom = helper.getParam("enter_from") ?: "",
            groupId = article?.groupId,
            mediaId = article?.imprId,
            userId = article?.mediaId
        )
    }

    /**
     * A value of 0 shows the light panel and 1 shows the dark one; any other value leaves both
     * panels at their layout visibility.
     */
    private fun updateGuideVisibility() {
        when (guideType) {
            0 -> {
                findViewById<RepostGuideDarkView>(R.id.repost_guide_dark_view).visibility =
                    View.GONE
                findViewById<RepostGuideLightView>(R.id.repost_guide_light_view).visibility =
                    View.VISIBLE
            }
            1 -> {
                findViewById<RepostGuideDarkView>(R.id.repost_guide_dark_view).visibility =
                    View.VISIBLE
                findViewById<RepostGuideLightView>(R.id.repost_guide_light_view).visibility =
                    View.GONE
            }
        }
    }

    override fun bindViews() {
        super.bindViews()

        // The listener is notified first, then the click is reported, then dismiss runs, which
        // also calls onClose.
        findViewById<HeloButton>(R.id.repost_button).onClick {
            listener?.onRepostClick()
            reportClick("repost_position")
            dismiss()
        }

        // The close button only reports and dismisses; the listener hears of it only through
        // onClose.
        findViewById<AppCompatImageView>(R.id.repost_guide_close).setOnClickListener {
            reportClick("close")
            dismiss()
        }
        // The close icon is tinted with color at, and then its drawable is replaced by a cached
        // copy of a_7 tinted in that same color.
        findViewById<AppCompatImageView>(R.id.repost_guide_close).imageTintList =
            ColorStateList.valueOf(context.resources.getColor(R.color.at))
        findViewById<AppCompatImageView>(R.id.repost_guide_close).imageTintMode =
            PorterDuff.Mode.SRC_IN
        findViewById<AppCompatImageView>(R.id.repost_guide_close).setImageDrawable(
            TintedDrawableCache.getTintedDrawable(
                context, R.drawable.a_7, ContextCompat.getColor(context, R.color.at)
            )
        )

        updateGuideVisibility()

        // The flag is written as soon as the views bind, whichever button the user later presses.
        markGuideShown()

        reportEnterFrom()
    }

    private fun reportClick(position: String) {
        ImmersiveActionReporter.reportClick(
            enterFrom = helper.getParam("enter_from") ?: "",
            clickPosition = position,
            groupId = article?.groupId,
            mediaId = article?.imprId,
            userId = article?.mediaId
        )
    }

    /**
     * This only stores the value, so it has effect only when called before bindViews runs.
     */
    fun setGuideType(guideType: Int) {
        this.guideType = guideType
    }

    /**
     * This replaces any earlier listener; with none set, clicks and dismiss skip the callbacks.
     */
    fun setListener(clickListener: RepostActionListener) {
        this.listener = clickListener
    }

    companion object
}
