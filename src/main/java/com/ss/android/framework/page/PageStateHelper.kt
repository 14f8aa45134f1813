package com.ss.android.framework.page

import com.bytedance.i18n.sdk.activitystack.ActivityStack

/** A popup over other apps may show only while none of this app's pages is in front. */
object PageStateHelper {
    fun canShowPopup(): Boolean = ActivityStack.getResumedActivity() == null
}
