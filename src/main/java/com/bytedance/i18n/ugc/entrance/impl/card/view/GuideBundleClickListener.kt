/*
 * Debounced click handler that opens the URL s through openUrlWithCallback in the guide view's
 * context. It adds enter_from to the passed parameters, and adds category_name when the guide view
 * has a category name.
 */
package com.bytedance.i18n.ugc.entrance.impl.card.view

import android.view.View
import com.bytedance.i18n.router.openUrlWithCallback
import com.ss.android.uilib.DebouncedClickListener

class GuideBundleClickListener(
    private val time: Long,
    interval: Long,
    private val guideView: BuzzNativeProfilePostGuideEmptyView,
    private val s: String
) :
    DebouncedClickListener(interval) {
    override fun onDebouncedClick(v: View?) {
        v?.run {
            openUrlWithCallback(s, guideView.context) {
                putString("enter_from", "click_home_page_post")
                guideView.categoryName?.let { name -> putString("category_name", name) }
            }
        }
    }
}
