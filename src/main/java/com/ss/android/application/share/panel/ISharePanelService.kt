package com.ss.android.application.share.panel

import android.app.Activity
import com.ss.android.application.article.share.action.ShareAction

/** Shows the share panel that a share action asks for, over the page that sent it. */
interface ISharePanelService {
    fun showSharePanel(activity: Activity, action: ShareAction, listener: SharePanelListener)

    /** Told each time a share panel has come up. */
    fun onSharePanelShown()
}

/** Hears when the share panel comes up and when it goes away. */
interface SharePanelListener {
    fun onShow()

    fun onDismiss()
}
