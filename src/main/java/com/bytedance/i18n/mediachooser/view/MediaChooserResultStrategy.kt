/*
 * Binds GetResultStrategy to MediaChooserResult and adds no behaviour.
 */
package com.bytedance.i18n.mediachooser.view

import com.bytedance.i18n.ugc.strategy.GetResultStrategy
import com.bytedance.mediachooser.MediaChooserResult

class MediaChooserResultStrategy : GetResultStrategy<MediaChooserResult>()
