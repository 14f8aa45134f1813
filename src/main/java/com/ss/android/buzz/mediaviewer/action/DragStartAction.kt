package com.ss.android.buzz.mediaviewer.action

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction

/**
 * The viewer's page started to be dragged down; [immersive] tells whether the bars were hidden.
 */
class DragStartAction(val immersive: Boolean) : SectionAction()
