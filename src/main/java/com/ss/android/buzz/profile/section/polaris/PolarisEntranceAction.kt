/*
 * A section action that carries Polaris widget info, for an updater to store.
 */
package com.ss.android.buzz.profile.section.polaris

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.ss.android.buzz.profile.header.ugwidget.PolarisWidgetInfo

class PolarisEntranceAction(val model: PolarisWidgetInfo) : SectionAction()
