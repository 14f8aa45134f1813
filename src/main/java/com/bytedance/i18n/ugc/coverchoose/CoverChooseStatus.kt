package com.bytedance.i18n.ugc.coverchoose

/**
 * Optional operate plus optional message; both default to null, so a status with neither is valid.
 */
class CoverChooseStatus(val operate: CoverChooseOperate? = null, val message: String? = null)
