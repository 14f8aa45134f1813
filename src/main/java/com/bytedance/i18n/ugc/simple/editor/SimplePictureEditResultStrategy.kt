/*
 * Specializes GetResultStrategy to SimplePictureEditResult and adds no members of its own.
 */
package com.bytedance.i18n.ugc.simple.editor

import com.bytedance.i18n.ugc.simpleedit.service.SimplePictureEditResult
import com.bytedance.i18n.ugc.strategy.GetResultStrategy

class SimplePictureEditResultStrategy : GetResultStrategy<SimplePictureEditResult>()
