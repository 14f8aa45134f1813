/*
 * Converts dp to whole pixels through UIUtils, with toInt cutting off any fraction, so 4.5 becomes
 * 4.
 */
package com.ss.android.application.app.image

import android.content.Context
import com.ss.android.uilib.utils.UIUtils

object ImageUtils {
    /** dp in whole pixels. */
    @JvmStatic
    fun dip2Px(context: Context?, dp: Float): Int = UIUtils.dip2Px(context, dp).toInt()
}
