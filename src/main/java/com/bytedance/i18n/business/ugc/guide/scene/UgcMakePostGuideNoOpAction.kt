/*
 * A close action that does nothing, used as the make-post guide scene's default.
 */
package com.bytedance.i18n.business.ugc.guide.scene

object UgcMakePostGuideNoOpAction : () -> Unit {
    override fun invoke() {}
}
