package com.bytedance.i18n

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** Dispatched to GlobalActions once every image preloaded for a model has finished. */
class ReportAllFinishedAction(val modelId: Long) : HeloAction()
