/*
 * Binds GetResultStrategy to SimplePictureEditResult as a concrete class with no added behaviour.
 */
package com.bytedance.i18n.ugc.pictures.ui

import com.bytedance.i18n.ugc.simpleedit.service.SimplePictureEditResult
import com.bytedance.i18n.ugc.strategy.GetResultStrategy

class PictureEditResultStrategy : GetResultStrategy<SimplePictureEditResult>()
