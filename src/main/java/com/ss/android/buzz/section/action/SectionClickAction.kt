package com.ss.android.buzz.section.action

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction

/** Sent to a card's observers when the card's row was tapped. */
class SectionClickAction : SectionAction()
