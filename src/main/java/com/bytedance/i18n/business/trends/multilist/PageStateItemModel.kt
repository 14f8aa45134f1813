/*
 * A list row that stands for a whole-page state. It reports its state and picks its image and
 * description resources by the current network connection. The button text is always the retry
 * string.
 */
package com.bytedance.i18n.business.trends.multilist

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.bytedance.i18n.business.trends.model.TrendsBaseModel
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.uilib.pagestate.IPageState
import world.social.group.video.share.R

class PageStateItemModel(pageState: IPageState.PageState) : TrendsBaseModel(), IPageState {
    @JvmField val pageState: IPageState.PageState = pageState
    override fun pageState() = pageState
    /**
     * This is read each time it is accessed, so the image follows connectivity when the row is
     * drawn, not when it was built.
     */
    @get:DrawableRes
    override val imageRes: Int
        get() = if (!CoreUtils.networkState.isConnected()) R.drawable.q4 else R.drawable.q3
    @StringRes
    override fun buttonTextRes(): Int? = R.string.buzz_topic_ground_retry
    @get:StringRes
    override val descriptionRes: Int
        get() = if (!CoreUtils.networkState.isConnected()) R.string.nw else R.string.bcx
}
