package com.ss.android.buzz

/**
 * Names one feed for what is kept per feed, such as its top hot time.
 */
object BuzzFeedKeyHelper {
    /**
     * List type and category joined by "_", then the sub tag when there is one; for example "14",
     * "391" and null give "14_391".
     */
    @JvmStatic
    fun buildFeedKey(listType: String, categoryName: String?, subTag: String?): String =
        listOfNotNull(listType, categoryName.orEmpty(), subTag?.takeIf { it.isNotEmpty() }).joinToString("_")
}
