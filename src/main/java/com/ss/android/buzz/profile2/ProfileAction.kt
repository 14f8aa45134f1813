package com.ss.android.buzz.profile2

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** What happens on a profile page, dispatched on the page's dispatcher. */
sealed class ProfileAction : HeloAction() {
    /** The profile's banned or blocked status has changed. */
    class StatusChanged : ProfileAction()
}
