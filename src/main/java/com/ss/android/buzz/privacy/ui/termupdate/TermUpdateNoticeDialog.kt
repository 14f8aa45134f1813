/*
 * Shows the terms-update notice as a layer managed by CallOfLayer on the listed feed pages. When
 * CallOfLayer calls show(), it builds a KirbyDialog from TermUpdateService.currentData(): a title,
 * HTML content whose links open the privacy page, and two buttons. Pressing agree stores the
 * current term and proto versions in local settings, then releases this layer. Every show, click
 * and link tap sends an analytics event tagged with the current page, which pageToEventName maps
 * to a short name.
 */
package com.ss.android.buzz.privacy.ui.termupdate

import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.trends.widget.TrendsWidgetService
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.resource.dialog.kirby.KirbyDialog
import com.bytedance.i18n.router.openUrlInContext
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.privacy.PrivacyUrlService as PrivacyRouteProvider
import com.ss.android.buzz.privacy.event.TermUpdateClickEvent
import com.ss.android.buzz.privacy.event.TermUpdateEvent
import com.ss.android.buzz.privacy.event.TermUpdateShowEvent
import com.ss.android.buzz.privacy.model.TermUpdateDialogBusinessData
import com.ss.android.buzz.privacy.service.TermUpdateService
import com.ss.android.buzz.privacy.settings.IPrivacyLocalSettings
import world.social.group.video.share.R

/**
 * 条款更新提示的 Dialog
 */
class TermUpdateNoticeDialog(private val activity: FragmentActivity) : CallOfLayerDialog {

    /**
     * These are the page names where this dialog may appear. pageToEventName has no case for
     * StubFeedFragment, so events from that page are reported as "others".
     */
    override var showPaths: List<String> = listOf(
        "PopularFeedFragment",
        "FollowFeedFragment",
        "StubFeedFragment",
        "HomeImmersiveFragment"
    )
    override val priority: Int = 337

    val dialogTag: String
        get() = "TermNoticeDialog"

    /**
     * This is the config for this outer layer entry. Its priority starts at Int.MAX_VALUE and is
     * separate from the class-level priority above.
     */
    override var config: DialogConfig = object : DialogConfig {
        override val isManaged: Boolean
            get() = true
        override var ignoreLimit: Boolean = true // 总是true
        override var priority: Int = Int.MAX_VALUE
    }

    override fun attach() {
    }

    fun isCancelableOnBack(): Boolean {
        return true
    }

    /**
     * If currentData() is null, no dialog is built, but the show event at the end is still sent.
     */
    override fun show() {
        TermUpdateService.currentData()?.let { businessData ->
            KirbyDialog.KirbyDialogBuilder(activity).run {
                // Back and outside taps cannot close the dialog. Of the two buttons, only agree
                // dismisses it.
                cancelable(false)
                canceledOnTouchOutside(false)
                contentArea {
                    businessData.title()?.let {
                        setTitle(it)
                    }
                    setLinkText(buildAgreementText(activity, businessData))
                }
                controlArea {
                    businessData.run {
                        addButton(detailsText()) {
                            // Opens the privacy URL through the application context and logs
                            // "check_details". The dialog stays open.
                            setOnClickListener {
                                openUrlInContext(
                                    ClassRegistry.getProvideInstance(PrivacyRouteProvider::class.java, 253, 2).url,
                                    AppContextHolder.get().context
                                )
                                reportEvent("check_details")
                            }
                        }
                        addButton(agreeText()) {
                            setTextColor(ContextCompat.getColor(activity, R.color.privacy_agree_button_text))
                            setOnClickListener {
                                // The order is: close the Kirby dialog, save the term version and
                                // the proto version (each only if non-null), release this layer
                                // from CallOfLayer, then log. The proto version is read from
                                // currentData() again, not from the captured businessData.
                                this@controlArea.dismissDialog()
                                TermUpdateService.currentVersion()?.let {
                                    obtainLocalSettings(IPrivacyLocalSettings::class).setTermUpdateNoticeDialogLastShowVersion(it)
                                }
                                TermUpdateService.currentData()?.protoVersion()?.let {
                                    obtainLocalSettings(IPrivacyLocalSettings::class).setTermUpdateNoticeDialogLastProtoVersion(it)
                                }
                                CallOfLayer.dismiss(this@TermUpdateNoticeDialog)
                                reportEvent("agree")
                            }
                        }
                    }
                }
                // Once the notice is visible, asks the trends widget service to show its pin
                // guide, tagged "after_privacy_popup".
                onShown {
                    ClassRegistry.getProvideInstance(TrendsWidgetService::class.java, 119, 1)
                        .requestPinWidgetGuide(activity, "after_privacy_popup", null, null, TrendsWidgetService.PinWidgetGuideType.DEFAULT)
                }
                // The inner Kirby dialog gets an unmanaged config, so it is passed straight to
                // CallOfLayer.show, unlike this outer entry.
                val dialogConfig = object : DialogConfig {
                    override var isManaged: Boolean = false
                }
                val kirbyDialog = build(
                    activity.supportFragmentManager, "KirbyDialog", 1,
                    dialogConfig, emptyList()
                )
                CallOfLayer.show(kirbyDialog)
            }
        }
        // The event is tagged with the page CallOfLayer reports when show() runs.
        sendEvent(TermUpdateShowEvent(pageToEventName(CallOfLayer.currentPath())))
    }

    private fun reportEvent(eventStr: String) {
        sendEvent(TermUpdateEvent(eventStr,
            pageToEventName(CallOfLayer.currentPath())
        ))
    }

    /**
     * For example, "PopularFeedFragment" becomes "foryou", and any path not listed, or an empty
     * one, becomes "others".
     */
    private fun pageToEventName(page: String): String {
        return when(page) {
            "HomeImmersiveFragment" -> "HommeImmersive"
            "PopularFeedFragment" -> "foryou"
            "FollowFeedFragment" -> "following"
            else -> "others"
        }
    }

    // 将正文中的链接替换为打开隐私政策页面的可点击样式
    private fun buildAgreementText(context: Context, businessData: TermUpdateDialogBusinessData): CharSequence {
        // Html.fromHtml turns the content markup into spans. Copying the result into a
        // SpannableString lets those spans be removed and replaced.
        return SpannableString(Html.fromHtml(businessData.content())).run {
            val end = length - 1
            // Each URLSpan found is swapped for a PrivacyLinkSpan over the same start and end. As
            // a result, every link opens the privacy URL whatever its href was.
            getSpans(0, end, URLSpan::class.java).forEach {
                val start = getSpanStart(it)
                val ends = getSpanEnd(it)
                removeSpan(it)
                setSpan(PrivacyLinkSpan(context), start, ends, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            this
        }
    }

    /**
     * It is an inner class so that onClick can use the dialog's pageToEventName.
     */
    inner class PrivacyLinkSpan(val context: Context) : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Keeps the default link paint, then forces an underline and the privacy link colour.
            ds.isUnderlineText = true
            ds.color = ContextCompat.getColor(context, R.color.privacy_link_text)
        }

        override fun onClick(widget: View) {
            openUrlInContext(
                ClassRegistry.getProvideInstance(PrivacyRouteProvider::class.java, 253, 2).url,
                AppContextHolder.get().context
            )
            // Link taps send their own click event, separate from the TermUpdateEvent used by the
            // buttons.
            sendEvent(TermUpdateClickEvent(pageToEventName(CallOfLayer.currentPath())))
        }
    }
}
