/*
 * Holds the listener holder and display settings. extraSpace defaults to 1dp in pixels, read from
 * the app context at each construction.
 */
package com.ss.android.buzz.richspan

import com.bytedance.common.utility.UIUtils
import com.bytedance.i18n.sdk.context.AppContextHolder

class RichSpanViewInfo(
    val spanHolder: DelegatingSpanListener,
    val textSize: Float,
    val underlineEnabled: Boolean,
    val minLines: Int,
    val padding: Int = 2,
    val extraSpace: Float = UIUtils.dip2Px(AppContextHolder.instance().context(), 1.0f)
)
