package com.ss.android.buzz.section.action

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction

/** Sent when a post's favourite button is tapped. */
class FavorAction : SectionAction()
