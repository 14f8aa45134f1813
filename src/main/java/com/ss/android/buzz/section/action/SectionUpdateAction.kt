package com.ss.android.buzz.section.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** Asks the sections shown to update, such as after the friends found were all followed already. */
class SectionUpdateAction : HeloAction()
