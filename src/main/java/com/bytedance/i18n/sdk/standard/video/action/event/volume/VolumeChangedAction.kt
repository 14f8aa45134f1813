package com.bytedance.i18n.sdk.standard.video.action.event.volume

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The media volume of the device changed to volume.
 */
class VolumeChangedAction(val volume: Int) : HeloAction()
