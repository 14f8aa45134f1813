/*
 * Shows an H5 page inside a portrait-only slide-back activity. loadWebFragment takes the URL from
 * the intent or falls back to a default, and finishes the activity if the URL is invalid. For
 * trusted URIs it appends query and common network parameters. It then passes the final URL to the
 * web fragment as arguments and puts the fragment into the container. Back presses are handled
 * first by relaunching the main activity when this is the task root, then by the web view's own
 * history.
 */
package com.ss.android.buzz.mine

import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.framework.legacy.service.config.AppGlobals
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientService
import com.bytedance.i18n.business.page.common.PageMarker
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.buzz.BuzzH5ContentFragment
import com.ss.android.buzz.BuzzH5FragmentService
import com.ss.android.framework.page.slideback.AbsSlideBackActivity
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.utils.app.ActivityCleaner
import java.net.URLDecoder
import world.social.group.video.share.R

class BuzzMobileAssistantActivity: AbsSlideBackActivity(), PageMarker {

    /**
     * The fragment is created once, when the activity is constructed. Only a BuzzH5ContentFragment
     * exposes a web view, so any other fragment type gets the default back handling.
     */
    private var webFragment: Fragment? = ServiceLocator.getService(BuzzH5FragmentService::class.java).createH5Fragment(null, 2)

    override fun onBackPressed() {
        val fragment = webFragment
        val webView = (fragment as? BuzzH5ContentFragment)?.getWebView()
        if (null != webView) {
            // With no network available, back skips both the relaunch and the web history and uses
            // the default handling.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                super.onBackPressed()
                return
            }
            // When this activity is the task root, back finishes it and starts the main activity's
            // launch intent instead of stepping through web history.
            var upIntent = if (isTaskRoot) {
                ActivityCleaner.getLaunchIntent(this, AppGlobals.mainActivityName)
            } else {
                null
            }

            if (null != upIntent) {
                this.finish()
                startActivity(upIntent)
                return
            } else {
                // Otherwise the web view goes back one page in its history if it can. When the
                // history is exhausted, the default handling below closes the activity.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT
                    && webView.canGoBack()
                ) {
                    webView.goBack()
                    return
                }
            }
        }

        super.onBackPressed()
    }

    override fun loadWebFragment() {
        super.loadWebFragment()
        var url = intent.getStringExtra("bundle_url")
        // A missing or blank extra falls back to a fixed default page. A supplied URL that fails
        // validation finishes the activity before any fragment is added.
        if (url.isNullOrBlank()) {
            url = "https://m.app.example/app/insights/overview"
        } else {
            if (false == ActivityCleaner.isValidUrl(url)) {
                finish()
                return
            }
        }

        url?.let {
            ServiceLocator.getService(BuzzH5FragmentService::class.java).run {
                var finalUrl = url
                // Only trusted URIs get hide_more_button, enter_from and the common parameters;
                // other URLs reach the fragment unchanged.
                if (isTrustedUri(Uri.parse(url))) {
                    finalUrl =
                        ServiceLocator.getService(NetClientService::class.java).addCommonParams(appendQueryParams(it))
                }
                webFragment?.arguments = Bundle().apply {
                    putString("bundle_url", finalUrl)
                    putBoolean("use_universal_params", true)
                    putBoolean("show_loading", false)
                    putBoolean("bundle_user_webview_title", true)
                    putString("enter_from", intent?.getStringExtra("enter_from"))
                }
            }
        }
        webFragment?.also {
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, it).commit()
        }
    }

    private fun appendQueryParams(url: String): String {
        // The URL is decoded first, so the result is the decoded form plus the added parameters.
        val builder = StringBuilder(URLDecoder.decode(url, "UTF-8"))
        val urlStr = builder.toString()
        var separChar: Char

        // This is a plain substring test, so a match anywhere in the URL counts as already
        // present.
        if (false == urlStr.contains("hide_more_button=1")) {
            separChar = if (urlStr.indexOf('?') >= 0) {
                '&'
            } else {
                '?'
            }

            builder.append(separChar).append("hide_more_button=1")
        }

        if (false == urlStr.contains("enter_from")) {
            // Check the builder, a query may have been started above
            separChar = if (builder.indexOf("?") >= 0) {
                '&'
            } else {
                '?'
            }

            builder.append(separChar).append("enter_from=local")
        }

        return builder.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The page event parameters are registered under the same name for both values before the
        // status bar, orientation and slide-back settings are applied.
        EventParamHelper.initPageParams(eventParamHelper, "data_assistant", "data_assistant")
        statusBarHelper.setStatusBarColor(R.color.data_assistant_status_bar)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setSlideBackEnabled(true)
    }
}
