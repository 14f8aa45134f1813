package com.ss.android.buzz.section.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** A dialog over the page has closed. */
class DialogDismissAction : HeloAction()
