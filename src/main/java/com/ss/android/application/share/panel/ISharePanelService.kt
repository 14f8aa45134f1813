package com.ss.android.application.share.panel

import android.app.Activity
import com.ss.android.application.article.share.action.ShareAction

/** Shows the share panel that a share action asks for, over the page that sent it: the share float window. */
interface ISharePanelService {
    /** Whether the window may come up over this activity now. */
    fun canShow(activity: Activity?): Boolean

    fun share(activity: Activity, action: ShareAction, callback: SharePanelListener)

    /** Told each time the window has come up. */
    fun dismiss()

    fun showSharePanel(activity: Activity, action: ShareAction, listener: SharePanelListener) = share(activity, action, listener)

    /** Told each time a share panel has come up. */
    fun onSharePanelShown() = dismiss()
}

/** Hears when the share panel comes up and when it goes away. */
interface SharePanelListener {
    fun onShow()

    fun onDismiss()
}
