package com.ss.android.buzz.mediaviewer.action

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction

/**
 * A drag of the viewer's page ended without closing it; [immersive] tells whether the bars were hidden.
 */
class DragCancelAction(val immersive: Boolean) : SectionAction()
