/*
 * Shows a cancelable dialog summarizing a profile's posts and likes, then logs that it was shown.
 * show fills the image, content and button areas. buildTitle picks a string through
 * pickCountStringRes and highlights large like counts, keeping the result in the shared
 * spanBuilder field, which each call replaces. The built dialog goes to CallOfLayer with
 * ProfileDialogConfig before the event is sent.
 */
package com.ss.android.buzz.profile.dialog

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.resource.dialog.kirby.builder.KirbyDialogBuilder
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.header.ProfileHeaderHelper
import com.ss.android.buzz.profile.statistics.ProfileEventLog
import com.ss.android.utils.app.CountFormatter
import world.social.group.video.share.R

object ProfileInfoDialog {

    fun show(profileInfoModel: BuzzProfile, activity: FragmentActivity) {
        var builder = KirbyDialogBuilder(activity)
        builder.setCancelable(true)
        builder.viewArea {
            setResId(R.drawable.aqf)
        }
        builder.contentArea {

            setTitleRes(R.string.b65)
            setLinkText(buildTitle(profileInfoModel, activity)) {
                setTextColor(ContextCompat.getColor(activity, R.color.`as`))
            }
        }

        builder.controlArea {
            addButton(R.string.fe) {
                setTextColor(ContextCompat.getColor(activity, R.color.q))
                setOnClickListener {
                    dismissDialog()
                }
            }
        }

        CallOfLayer.show(builder.build(activity.supportFragmentManager, "KirbyDialog", 1, ProfileDialogConfig(), emptyList()))
        reportProfileView(profileInfoModel)
    }

    /**
     * 上报主页 Dialog 弹出事件
     */
    private fun reportProfileView(profile: BuzzProfile) {
        // Your own profile logs flag 1 with no user id; other profiles log flag 0 with their
        // userId, or 0L when it is null.
        if (ProfileHeaderHelper.isSelf(profile)) {
            sendEvent(ProfileEventLog.HomepageLikeClickEvent(1, null))
        } else {
            sendEvent(ProfileEventLog.HomepageLikeClickEvent(0, profile.userId ?: 0L))
        }
    }

    private fun buildTitle(profile: BuzzProfile, activity: FragmentActivity): CharSequence {
        var posfix: String = CountFormatter.formatCount(activity, profile.likesCount)
        // A null postCount counts as 0, which lands in the at-most-one branches.
        var countStringRes: Int = pickCountStringRes(profile.postCount ?: 0, profile.likesCount)
        var title: String = activity.getString(countStringRes, profile.name ?: "", posfix)
        spanBuilder = SpannableStringBuilder(title)
        // Only like counts of 1000 or more get color and bold, and the spans cover the first match
        // of posfix in the title.
        if (profile.likesCount>=1000){
            var start: Int = title.indexOf(posfix, 0, false)
            var end: Int = posfix.length + start
            var colorSpan: ForegroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(activity, R.color.q))
            var boldSpan: StyleSpan = StyleSpan(Typeface.BOLD)
            spanBuilder.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spanBuilder.setSpan(boldSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        return spanBuilder
    }

    /**
     * Chooses one of four strings by whether each count is at most one. For example, postCount 3
     * with likeCount 1 gives b62, and zero or negative counts act like 1.
     */
    private fun pickCountStringRes(postCount: Long, likeCount: Long): Int {
        return when {
            postCount <= 1 && likeCount <= 1 -> {
                R.string.b64
            }
            postCount <= 1 && likeCount > 1 -> {
                R.string.b63
            }
            postCount > 1 && likeCount <= 1 -> {
                R.string.b62
            }
            else -> {
                R.string.b61
            }
        }
    }


    /**
     * This is unset until show first runs, so reading it before then throws.
     */
    lateinit var spanBuilder: SpannableStringBuilder

    class ProfileDialogConfig : DialogConfig {
        /**
         * Every dialog from show passes this config, so each one reports isManaged as false.
         */
        override val isManaged: Boolean = false
    }
}
