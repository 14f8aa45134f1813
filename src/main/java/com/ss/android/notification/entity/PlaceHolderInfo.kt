package com.ss.android.notification.entity

import com.bytedance.i18n.sdk.context.AppContextHolder

/**
 * The text that a notification list shows in place of items when it has none.
 */
class PlaceHolderInfo(val textId: Int) : BaseNotificationItem() {
    val text: CharSequence
        get() = AppContextHolder.getInstance().getApplication().getString(textId)
}
