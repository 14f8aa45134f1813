/*
 * Function object that returns the string it was constructed with, unchanged.
 */
package com.ss.android.article.ugc.quicksend

class ContentSupplier(
    private val content: String
) : () -> String {
    override fun invoke(): String {
        return content
    }
}
