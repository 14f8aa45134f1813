/*
 * Shows a video page in an embedded browser fragment and, under it, an optional promotion card
 * that invites the viewer to join. initData reads four string extras from the launching intent and
 * finishes at once when the video link is missing. Otherwise it builds the browser content, places
 * it in the container view, then sets up the card. A local settings flag keeps the card's state
 * across launches: closing the card sets the flag, and later launches then skip both the card and
 * its show event. setTitle writes a given title into the layout's title text view.
 */
package com.ss.android.buzz.videodiversion

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.bytedance.i18n.browser.service.BrowserService
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlInContext
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.common.ResizeOptions
import com.ss.android.buzz.TitleHost
import com.ss.android.buzz.event.WebviewPromoteCardResultEvent
import com.ss.android.buzz.event.WebviewPromoteCardShowEvent
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.settings.IHomeLocalSettings
import com.ss.android.uilib.base.SSTextView
import com.ss.android.framework.page.slideback.AbsSlideBackActivity
import world.social.group.video.share.R

class BuzzVideoDiversionActivity : AbsSlideBackActivity(), TitleHost {

    override fun initData() {
        super.initData()

        val intent = intent

        // A missing intent leaves all four fields null, so the check below ends the activity.
        videoLink = intent?.getStringExtra(VIDEO_LINK)
        webviewIcon = intent?.getStringExtra(WEBVIEW_ICON)
        webviewText = intent?.getStringExtra(WEBVIEW_TEXT)
        webviewLink = intent?.getStringExtra(WEBVIEW_LINK)

        // Only null ends the activity. An empty link still goes on to create web content.
        if (videoLink == null) {
            finish()
            return
        }

        val browserService = ClassRegistry.require(BrowserService::class.java, 361, 1)
        videoLink?.let { url ->
            fragment = browserService.createWebContent(url) {
                showCustomLoading = false
                useWebTitle = true
                // The root media id falls back to the media id extra when the root one is absent,
                // and both may be null.
                rootMediaId = this@BuzzVideoDiversionActivity
                    .intent
                    ?.getStringExtra("root_media_id") ?: this@BuzzVideoDiversionActivity.intent?.getStringExtra("media_id")
            }
                .asFragment()
                ?.also {
                    // When asFragment yields null, no transaction is committed and fragment stays
                    // null, but the join card is still set up below.
                    supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.container, it)
                        .commit()
                }

            // Reached only with a video link, because the early return above skips it otherwise.
            initJoinLayout()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.home_buzz_video_diversion_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requests a light status bar theme once the base class has created the activity.
        setStatusBarThemeLight(true)
    }

    override fun setTitle(title: String) {
        findViewById<SSTextView>(R.id.title_text)?.text = title
    }

    override fun onStop() {
        super.onStop()
        // Flush pending pre-draw callbacks while the transition crash optimizer has a context.
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // Any throwable from dispatching is caught and dropped, so onStop carries on.
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }

    private fun initJoinLayout() {
        // The close button below writes this flag as true, so a closed card stays hidden on later
        // launches and no show event is sent for it.
        if (SettingsManager.obtainLocalSettings(IHomeLocalSettings::class).doNotShowVideoDiversionJoinLayout) {
            return
        }

        WebviewPromoteCardShowEvent(eventParamHelper).sendEvent()

        findViewById<LinearLayout>(R.id.join_layout)?.visibility = View.VISIBLE
        // A null text leaves the title empty.
        findViewById<SSTextView>(R.id.join_title)?.text = webviewText

        // A non-empty icon URL is parsed and loaded as a circle resized to iconSize by iconSize.
        // If parsing yields null, the icon is left as it is. A null or empty URL clears the image.
        if(webviewIcon.isNullOrEmpty().not()) {
            webviewIcon?.let { url ->
                FrescoUriHelper
                    .parseUri(url)
                    ?.let { uri ->
                        findViewById<FrescoImageView>(R.id.platform_icon)?.loadImage(
                            uri,
                            requestConfig = { setResizeOptions(ResizeOptions(iconSize, iconSize)) },
                            hierarchyConfig = {
                                setRoundingParams(RoundingParams.asCircle())
                            }
                        )
                    }
            }
        } else {
            findViewById<FrescoImageView>(R.id.platform_icon)?.setImageDrawable(null)
        }

        // Closing hides the card, stores the opt-out flag and reports a close result.
        findViewById<SimpleImageView>(R.id.join_close)?.setOnClickListener {
            findViewById<LinearLayout>(R.id.join_layout)?.visibility = View.GONE

            SettingsManager.obtainLocalSettings(IHomeLocalSettings::class).doNotShowVideoDiversionJoinLayout = true

            WebviewPromoteCardResultEvent(eventParamHelper, "close")
                .sendEvent()
        }

        findViewById<SSTextView>(R.id.join_icon)?.setOnClickListener {
            // Debug builds open the alpha page URL, and all other builds open the regular one.
            val url = if (AppContextHolder.get().isDebug()) {
                DIVERSION_VIDEO_PAGE_URL_ALPHA
            } else {
                DIVERSION_VIDEO_PAGE_URL
            }

            url.openUrlInContext(this@BuzzVideoDiversionActivity)

            WebviewPromoteCardResultEvent(eventParamHelper, "enter")
                .sendEvent()
        }
    }

    companion object {
        const val VIDEO_LINK = "video_link"
        const val WEBVIEW_ICON = "webview_icon"
        const val WEBVIEW_TEXT = "webview_text"
        const val WEBVIEW_LINK = "webview_link"
        const val DIVERSION_VIDEO_PAGE_URL = "https://m.app.example/app/activity/youtuber?source=App"
        const val DIVERSION_VIDEO_PAGE_URL_ALPHA = "https://dev.app.example/app/activity/youtuber"

        /**
         * Edge length for the icon resize request: the dpToPx result for 30, truncated to Int. It
         * is computed once and used for both width and height.
         */
        private val iconSize = dpToPx(30).toInt()
    }

    private var videoLink: String? = null
    private var webviewIcon: String? = null
    private var webviewText: String? = null
    private var webviewLink: String? = null

    /**
     * Holds the web content fragment when one was created, and null otherwise.
     */
    var fragment: Fragment? = null
}
