/*
 * Shifts the host feed's pull-to-refresh layout down by the discover top padding and moves its
 * refresh spinner, so a refresh only starts after an extra fixed pull distance. onViewCreated
 * makes this change each time the view is created, using the shared refreshOffset.
 */
package com.bytedance.i18n.discover.impl.feed

import android.view.View
import com.bytedance.i18n.business.service.feed.lifecycle.HostFragmentComponent
import com.bytedance.i18n.discover.impl.DiscoverViewStyler
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.uilib.utils.ViewUtils

class DiscoverFeedComponent(fragment: FeedFragment) : HostFragmentComponent(fragment) {

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        // The ?.apply skips every adjustment when the host fragment has no refresh layout.
        getHostFragment().getRefreshLayout()?.apply {
            this.setPadding(0, DiscoverViewStyler.topPadding(), 0, 0)
            val oldStart = this.progressViewStartOffset
            // Both the start and end offsets move by refreshOffset minus the top padding. For
            // example, start 0, padding 100 px and refreshOffset 144 px (48 dp at density 3) give
            // a new start of 44.
            this.setProgressViewOffset(false, oldStart + refreshOffset - DiscoverViewStyler.topPadding(), this.progressViewEndOffset + refreshOffset - DiscoverViewStyler.topPadding())
        }
    }

    /**
     * refreshOffset is computed once from the application context when the companion is first
     * used. Later density changes do not update it.
     */
    companion object {
        // 下拉超过48dp之后开始响应刷新
        val refreshOffset = ViewUtils.dpToPx(AppContextHolder.getInstance().getApplicationContext(), 48).toInt()
    }
}
