/*
 * Function object that sets any given tip view's text size to 16.
 */
package com.bytedance.i18n.business.topic.refactor.rebranding.utils

import com.ss.android.uilib.base.SSTextView

object TopicTipTextSizeLambda: (SSTextView) -> Unit {
    override fun invoke(tipView: SSTextView) {
        tipView.textSize = 16.0f
    }

}
