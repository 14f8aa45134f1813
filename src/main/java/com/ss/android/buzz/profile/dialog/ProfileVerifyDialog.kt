/*
 * Shows the dialog for a profile's verify icon and opens its links as in-app web pages. show
 * derives one flag, showEntrance, which is true only on the user's own homepage when the
 * celebrity-info setting is enabled. That flag picks the header color, title, message, link target
 * and button. The link text at the end of the message gets a clickable span that opens an FAQ page
 * through openUserWebPage, dismisses the dialog and logs a learn-more event. The built dialog goes
 * to CallOfLayer, and then an icon-click event is logged.
 */
package com.ss.android.buzz.profile.dialog

import android.content.Context
import android.net.Uri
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
import com.bytedance.i18n.calloflayer.core.config.LayerConfig
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.resource.dialog.kirby.KirbyDialog
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.profile.statistics.ProfileEventLog
import com.ss.android.buzz.settings.IKevaProfileSettings
import org.json.JSONObject
import world.social.group.video.share.R

object ProfileVerifyDialog {

    /**
     * Appends a source parameter to the submit-info URL from settings and opens it with the
     * top-right more button hidden. Only the entrance layout's button calls this.
     */
    private fun showVerifyInfoPopup(context: Context) {
        val url = CoreUtils.UrlBuilder.of(obtainSettings(IKevaProfileSettings::class).showCelebrityInfo().submitInfoPageUrl)
            .addParam("source", "homepage_verify_icon_popup").build()
        ClassRegistry.getService(BrowserService::class.java, 361, 1).openWebPage(context, url) {
            moreBtnIconConfig = OpenWebParams.ButtonConfig(visible = false)
        }
    }

    /**
     * Joins a lead sentence for the chosen layout and the shared link text with one space, so the
     * link text always ends the message. show relies on this to place the clickable span.
     */
    private fun getVerifyMessage(activity: FragmentActivity, showEntrance: Boolean): String {
        if (showEntrance) {
            return String.format("%s %s", activity.getString(R.string.f), activity.getString(R.string.ff))
        }
        return String.format("%s %s", activity.getString(R.string.b69), activity.getString(R.string.ff))
    }

    /**
     * Adds extra_params as JSON (enter_from, and user_id as a string) to the URI and opens it. The
     * top-right button leads to the feedback route, which carries the same extra_params. Always
     * returns true, and both callers ignore the result.
     */
    private fun openUserWebPage(context: Context, uri: Uri, userId: Long): Boolean {
        val extParams = JSONObject()
        extParams.put("enter_from", "homepage_verify")
        extParams.put("user_id", userId.toString())
        val builder = uri.buildUpon()
        builder.appendQueryParameter("extra_params", extParams.toString())
        ClassRegistry.getService(BrowserService::class.java, 361, 1).openWebPage(context, builder.build().toString()) {
            moreBtnIconConfig = OpenWebParams.ButtonConfig()
            // Top right button leading to the feedback page
            moreBtnIconConfig = (
                OpenWebParams.ButtonConfig.createWithResource(
                    R.drawable.a62,
                    Uri.parse("//topbuzz/myfeedback").buildUpon()
                        .appendQueryParameter("extra_params", extParams.toString())
                        .appendQueryParameter("enter_feedback_position", "icon_top_right")
                        .appendQueryParameter("key_appkey", "YOUR_FEEDBACK_APP_KEY").build().toString()
                )
            )
        }
        return true
    }

    /**
     * isSelfHomepage both gates the entrance layout and is logged as 1 or 0 in the click event.
     */
    fun show(activity: FragmentActivity, isSelfHomepage: Boolean, userId: Long) {
        val dialog = KirbyDialog.KirbyDialogBuilder(activity)
        val showEntrance = isSelfHomepage && obtainSettings(IKevaProfileSettings::class).showCelebrityInfo().isEnabled
        dialog.setCancelable(true)
        dialog.setCloseIconVisible(true)
        dialog.viewArea {
            setResId(R.drawable.anh)
            if (showEntrance) {
                // The title flag and area color are set only for the entrance layout. The other
                // layout leaves both unset here.
                dialog.setHasTitle(true)
                setAreaColor(ContextCompat.getColor(context, R.color.qy))
            }
        }
        dialog.contentArea {
            if (showEntrance) {
                setTitleRes(R.string.g)
            } else {
                setTitleRes(R.string.b6_)
            }
            val spannableStringBuilder = SpannableStringBuilder(getVerifyMessage(activity, showEntrance))
            val clickableSpan = object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }

                // The FAQ URL depends on the layout: the celebrity-info FAQ for the entrance
                // layout, the blue-V FAQ otherwise. The dialog is dismissed after the page opens,
                // then the event is sent.
                override fun onClick(widget: View) {
                    if (showEntrance) {
                        openUserWebPage(
                            activity,
                            Uri.parse(obtainSettings(IKevaProfileSettings::class).showCelebrityInfo().submitInfoFaqUrl),
                            userId
                        )
                    } else {
                        openUserWebPage(
                            activity,
                            Uri.parse(obtainSettings(IKevaProfileSettings::class).getProfileBlueVFaqUrl()),
                            userId
                        )
                    }
                    this@contentArea.dismissDialog()
                    sendEvent(ProfileEventLog.HomepageVerifyLearnMoreEvent(userId, "homepage_verify"))
                }
            }
            // Only the "learn more" part of the message acts as a link
            val verifyMessage = getVerifyMessage(activity, showEntrance)
            val learnMore = activity.getString(R.string.ff)
            // indexOf returns the first match. For example, with a lead sentence of 12 characters
            // and link text of 10, index is 13 (after the space), so the span covers 13 to 23. If
            // the link text is not found, no span is set and the message stays plain.
            val index = verifyMessage.indexOf(learnMore, ignoreCase = false)
            if (index != -1) {
                // The span covers exactly the "learn more" text. It is inclusive at the start, so
                // text inserted at the start of the link would join it.
                spannableStringBuilder.setSpan(clickableSpan, index, activity.getString(R.string.ff).length + index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            setLinkText(spannableStringBuilder) {
                setTextColor(ContextCompat.getColor(activity, R.color.`as`))
                setLinkTextColor(ContextCompat.getColor(activity, R.color.j))
            }
        }
        dialog.controlArea {
            if (showEntrance) {
                // This button opens the submit-info page before dismissing. The other layout's
                // button only dismisses.
                addButton(R.string.e) {
                    setTextColor(ContextCompat.getColor(activity, R.color.q))
                    setOnClickListener {
                        showVerifyInfoPopup(activity)
                        this@controlArea.dismissDialog()
                    }
                }
            } else {
                addButton(R.string.fe) {
                    setTextColor(ContextCompat.getColor(activity, R.color.q))
                    setOnClickListener {
                        this@controlArea.dismissDialog()
                    }
                }
            }
        }
        // The click event is logged right after the show call, using the same userId.
        CallOfLayer.show(dialog.build(activity.supportFragmentManager, "KirbyDialog", 1, DialogConfig(), emptyList()))
        sendEvent(ProfileEventLog.HomepageVerifyIconClickEvent(userId, if (isSelfHomepage) 1 else 0))
    }

    /**
     * Passed to CallOfLayer.show. Its only override sets isManaged to false.
     */
    class DialogConfig : LayerConfig {
        override var isManaged: Boolean = false
    }
}
