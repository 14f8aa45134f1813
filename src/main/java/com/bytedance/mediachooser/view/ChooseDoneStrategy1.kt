/*
 * An empty subclass that gives one distinct strategy type for MediaChooserResult.
 */
package com.bytedance.mediachooser.view

import com.bytedance.i18n.ugc.strategy.GetResultStrategy
import com.bytedance.mediachooser.MediaChooserResult

class ChooseDoneStrategy1 : GetResultStrategy<MediaChooserResult>()
