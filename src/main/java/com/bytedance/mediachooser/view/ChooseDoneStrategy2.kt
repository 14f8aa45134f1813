/*
 * A second empty subclass, a separate strategy type for MediaChooserResult.
 */
package com.bytedance.mediachooser.view

import com.bytedance.i18n.ugc.strategy.GetResultStrategy
import com.bytedance.mediachooser.MediaChooserResult

class ChooseDoneStrategy2 : GetResultStrategy<MediaChooserResult>()
