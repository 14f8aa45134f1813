package com.ss.android.buzz.section.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** Asks a list to show its loading state while more items are fetched. */
class ShowLoadingEvent : HeloAction()
