/*
 * Declares a memberless GetResultStrategy subclass typed to MediaChooserResult.
 */
package com.bytedance.mediachooser.view

import com.bytedance.i18n.ugc.strategy.GetResultStrategy
import com.bytedance.mediachooser.MediaChooserResult

class FindNextInlinedStrategyOne : GetResultStrategy<MediaChooserResult>()
