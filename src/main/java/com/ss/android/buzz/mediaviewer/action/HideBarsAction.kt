package com.ss.android.buzz.mediaviewer.action

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction

/**
 * Asks the viewer's sections to hide their bars.
 */
class HideBarsAction : SectionAction()
