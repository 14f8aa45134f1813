package com.ss.android.buzz.category.model

/**
 * Writes a category answer as short readable text for the debug log.
 */
object CategoryListFormatter {
    fun format(response: CategoryListResponse): String =
        response.categories.orEmpty().joinToString(prefix = "[", postfix = "]") { "${it.id}:${it.name}(type ${it.type})" }
}
