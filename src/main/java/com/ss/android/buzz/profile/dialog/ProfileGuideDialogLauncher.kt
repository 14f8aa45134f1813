/*
 * Builds and shows an info dialog made of an image, a title, a body text with one clickable
 * segment, and one button that closes it. The body is two string resources joined by a space. The
 * second resource becomes a link that opens a web page, whose URL comes from settings plus the
 * user id and a self-homepage flag. The dialog is handed to CallOfLayer, and a click event is
 * logged after it.
 */
package com.ss.android.buzz.profile.dialog

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.browser.OpenWebParams
import com.bytedance.i18n.browser.service.BrowserService
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.resource.dialog.kirby.KirbyDialog
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.profile.statistics.ProfileEventLog
import com.ss.android.buzz.settings.IProfileLaunchSettings
import world.social.group.video.share.R

object ProfileGuideDialogLauncher {
    /**
     * Joins two string resources with one space; showFollowGuideDialog later looks for the second
     * resource inside the result to place the link.
     */
    private fun buildPopupTitle(activity: FragmentActivity): String {
        return String.format("%s %s", activity.getString(R.string.bd0), activity.getString(R.string.bd1))
    }

    private fun openStarCreatorPage(context: Context, isSelfHomepage: Boolean, userId: Long) {
        // The base URL comes from creatorExplainH5Url in settings. For example, userId 42 on one's
        // own homepage adds to_user_uid=42 and is_self_homepage=true.
        val starCreatorConfig = obtainSettings(IProfileLaunchSettings::class).starCreatorConfig
        val path: String = starCreatorConfig.creatorExplainH5Url
        val url = CoreUtils.UrlBuilder.from(path)
            .addParam("to_user_uid", userId.toString())
            .addParam("is_self_homepage", isSelfHomepage.toString())
            .build()

        // The page uses the web page's own title and a default more-button.
        ClassRegistry.require(BrowserService::class.java, 361, 1).openWebPage(context, url) {
            this.useWebTitle = true
            this.moreBtnIconConfig = OpenWebParams.ButtonConfig.createDefault()
        }
    }

    fun showFollowGuideDialog(activity: FragmentActivity, isSelfHomepage: Boolean, userId: Long) {
        val build = KirbyDialog.KirbyDialogBuilder(activity)
            .apply {
                // The dialog can be closed with back or by tapping outside it.
                setCancelable(true)
                setCanceledOnTouchOutside(true)
                viewArea {
                    setResId(R.drawable.ano)
                }
                contentArea {
                    setTitleRes(R.string.bd2)
                    val popupTitle = buildPopupTitle(activity)
                    val spannable = SpannableStringBuilder(popupTitle)
                    val sStarCreatorText = activity.getString(R.string.bd1)
                    // Tapping the second part of the text opens the star creator page
                    val clickSpan = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            openStarCreatorPage(activity, isSelfHomepage, userId)
                            // The dialog closes after the page opens, so returning from the page
                            // does not show it again.
                            dismissDialog()
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            // The underline is removed; the link colour set below stays.
                            ds.isUnderlineText = false
                        }
                    }
                    // indexOf returns the first match. With parts "Top" and "Star", "Top Star"
                    // gives index 4 and a span from 4 to 8. If the first part also contains the
                    // second, the span lands in the first part. At -1 the text stays plain.
                    val startIndex = popupTitle.indexOf(sStarCreatorText)
                    if (startIndex != -1) {
                        spannable.setSpan(
                            clickSpan,
                            startIndex,
                            startIndex + sStarCreatorText.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                    setLinkText(spannable) {
                        setTextColor(ContextCompat.getColor(activity, R.color.`as`))
                        setLinkTextColor(ContextCompat.getColor(activity, R.color.j))
                    }
                }
                controlArea {
                    // The single button only closes the dialog.
                    addButton(R.string.fe) {
                        setTextColor(ContextCompat.getColor(activity, R.color.q))
                        setOnClickListener {
                            dismissDialog()
                        }
                    }
                }
            }.build(
                activity.supportFragmentManager,
                "KirbyDialog",
                1,
                object : DialogConfig {
                    override val isManaged: Boolean = false
                },
                emptyList<String>()
            )
        CallOfLayer.show(build)
        // The event is sent on every call, right after the dialog goes to CallOfLayer, with 1 for
        // one's own homepage and 0 otherwise.
        sendEvent(
            ProfileEventLog.HomepageQualityAuthorIconClickEvent(
                userId,
                if (isSelfHomepage) 1 else 0
            )
        )
    }
}
