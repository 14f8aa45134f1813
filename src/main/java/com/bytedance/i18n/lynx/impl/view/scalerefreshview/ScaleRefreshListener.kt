/*
 * Handles a pull on the scale layout. When the network is unavailable, it shows a short toast and
 * clears the spinner at once. Otherwise it passes b(owner.sign, "startrefresh") through the
 * owner's Lynx context and leaves the spinner running until something stops it.
 */
package com.bytedance.i18n.lynx.impl.view.scalerefreshview

import android.content.Context
import android.widget.Toast
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bytedance.i18n.sdk.core.utils.CoreUtils2
import com.lynx.tasm.a.b
import com.ss.android.uilib.feed.view.BuzzNativeProfileSwipePullLayout
import com.ss.android.uilib.toast.ToastUtils
import world.social.group.video.share.R

class ScaleRefreshListener(
    val layout: BuzzNativeProfileSwipePullLayout,
    val owner: ScaleSwipeRefreshLayout,
    val context: Context
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        if (!CoreUtils2.NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showMessage(context.resources.getString(R.string.bc8), Toast.LENGTH_SHORT)
            // Without this the spinner would stay up, because no startrefresh goes out to prompt a
            // stop.
            layout.isRefreshing = false
        } else {
            owner.getLynxContext()?.l()?.apply {
                a(
                    b(owner.sign, "startrefresh")
                )
            }
        }
    }
}
