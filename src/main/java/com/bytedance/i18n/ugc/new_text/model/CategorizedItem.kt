/*
 * Base pairing a nullable id with a required category name.
 */
package com.bytedance.i18n.ugc.new_text.model

open class CategorizedItem(val id: String?, val categoryName: String)
