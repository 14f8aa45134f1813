/*
 * Turns a TimeBean into a UTC seconds value through CoreUtils.timeUtils, with the seconds fixed at
 * zero.
 */
package com.bytedance.i18n.ugc.publish.bean

import com.bytedance.i18n.sdk.core.utils.CoreUtils

fun TimeBean.getUTCTimeInSecond(): Long {
    return CoreUtils.timeUtils.toUtcSeconds(
        year,
        month,
        day,
        hour,
        minute,
        0
    )
}
