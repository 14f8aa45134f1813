/*
 * Error view that inflates its own layout into itself and shows or hides the polaris_loading
 * indicator as its loading state. If that indicator is missing, showing and hiding do nothing and
 * isLoading returns false.
 */
package com.ss.android.buzz.polaris.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.bytedance.i18.common_resource.loadingview.LoadingView
import com.bytedance.ug.sdk.luckycat.impl.browser.webview.ErrorView
import world.social.group.video.share.R

class PolarisErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ErrorView(context, attrs, defStyleAttr) {

    init {
        ErrorView.inflate(context, R.layout.polaris_error_layout, this)
    }

    /**
     * Returns this view itself as the container.
     */
    override fun getView(): ViewGroup {
        return this
    }

    override fun showLoading() {
        findViewById<LoadingView?>(R.id.polaris_loading)?.visibility = VISIBLE
    }

    override fun isLoading(): Boolean {
        // Loading is reported only while the indicator is VISIBLE; both INVISIBLE and GONE count
        // as not loading.
        return findViewById<LoadingView?>(R.id.polaris_loading)?.visibility == VISIBLE
    }

    override fun hideLoading() {
        findViewById<LoadingView?>(R.id.polaris_loading)?.visibility = GONE
    }
}
