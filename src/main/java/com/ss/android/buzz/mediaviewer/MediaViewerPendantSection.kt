/*
 * Shows an optional pendant image in a media viewer card, inflated lazily from a ViewStub only
 * when the guide config is enabled and the bound pendant URL is not blank. bindData registers an
 * action listener with the dispatcher that hands browser action payloads to the account service,
 * and onUnbind unregisters it. Tapping the pendant opens a web page whose address comes from the
 * guide config content. onViewCreated must run before bindData, because bindData reads the stub
 * that onViewCreated assigns.
 */
package com.ss.android.buzz.mediaviewer

import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.browser.OpenWebParams
import com.bytedance.i18n.browser.action.BrowserAction
import com.bytedance.i18n.browser.service.BrowserService
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer as ActionConsumer
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.ss.android.buzz.dispatcher.ActionDispatcher
import com.ss.android.buzz.uggather.settings.GuideConfig
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.view.ViewFinder
import world.social.group.video.share.R

class MediaViewerPendantSection(val eventParamHelper: EventParamHelper) : JigsawSection() {

    /**
     * Assigned in onViewCreated; reading it earlier throws because it is lateinit.
     */
    lateinit var pendantViewStub: ViewStub
    /**
     * Stays null until the stub is first inflated, so later binds reuse this view instead of
     * inflating the stub again.
     */
    private var pendantView: LinearLayout? = null
    /**
     * Key under which the pendant image URL is read from the bound card data.
     */
    val urlKey: JigsawSection.DataKey<String> = PendantUrlKey()

    private val actionListener = PendantActionListener()

    companion object {}

    private class PendantActionListener : ActionConsumer<BrowserAction>() {
        override fun onAction(action: BrowserAction) {
            ClassRegistry.getService(AccountService::class.java, 299, 1).handleBrowserPayload(action.payload())
        }
    }

    private inner class PendantUrlKey : JigsawSection.DataKey<String>() {
        override fun key() = "media_view_pendant_url"
        override fun dataClass() = String::class.java
    }

    init {
        setSectionViewId(R.id.pendants_entrance)
    }

    override fun onViewCreated() {
        super.onViewCreated()

        // The section view id set in init refers to the pendant ViewStub, which is why this cast
        // is expected to hold.
        pendantViewStub = getSectionView() as ViewStub
    }

    override fun onUnbind() {
        super.onUnbind()

        ClassRegistry.getService(ActionDispatcher::class.java, 360, 1).unregister(actionListener)
    }

    fun shouldShowPendant(): Boolean {
        // Both checks must pass, so an enabled config with a blank URL still hides the pendant.
        return ClassRegistry.getService(GuideConfig::class.java, 625, 2).isEnabled && !urlKey.value().isBlank()
    }

    override fun bindData() {
        super.bindData()

        // Registered on every bind and removed again in onUnbind, so register and unregister stay
        // paired across rebinds.
        ClassRegistry.getService(ActionDispatcher::class.java, 360, 1).register(actionListener)

        if (shouldShowPendant()) {
            if (pendantView == null) {
                pendantView = ViewFinder.inflateStub(pendantViewStub) as LinearLayout
            }

            // A local copy lets Kotlin smart-cast the mutable property to non-null.
            val pendantView = pendantView

            if (pendantView != null) {
                pendantView.visibility = View.VISIBLE

                pendantView.findViewById<FrescoImageView>(
                    R.id.pendant_icon)
                    .loadImage(FrescoUriHelper.parse(urlKey.value()))

                pendantView.setOnClickListener {
                    // Appends enter_from=others_homepage to the config content, which serves as
                    // the page address.
                    CoreUtils.UrlBuilder
                        .from(ClassRegistry.getService(GuideConfig::class.java, 625, 2).content)
                        .param("enter_from", "others_homepage")
                        .build()
                        .let {
                            ClassRegistry.getService(BrowserService::class.java, 361, 1).openWebPage(
                                AppContextHolder.getInstance().getContext(), it, eventParamHelper) {
                                this.useWebTitle = true
                                this.moreBtnIconConfig = OpenWebParams.ButtonConfig.createDefault()
                            }
                        }
                }
            }
        } else {
            // Hides a pendant left over from an earlier bind, and does nothing if it was never
            // inflated.
            pendantView?.visibility = View.GONE
        }
    }
}
