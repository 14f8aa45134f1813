package com.bytedance.i18n.ugc.new_text.model

/**
 * id作为entity标识
 */
open class IdentifiedItem(val id : String)
