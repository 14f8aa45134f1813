/*
 * Trends list model that reports a given page state through IPageState, with a fixed top margin
 * and an error text that differs when the app is an audio app.
 */
package com.bytedance.i18n.business.trends.model

import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.uilib.pagestate.IPageState
import world.social.group.video.share.R

class CommentLoadErrorState(@JvmField val pageState: IPageState.PageState) : TrendsBaseModel(), IPageState {
    override fun state(): IPageState.PageState {
        return pageState
    }

    override fun topMargin() = 80

    override fun actionTextRes() = R.string.lh

    override fun errorTextRes() = if (CoreUtils.appInfo.isAudioApp()) R.string.audio_load_comment_error else R.string.nw
}
