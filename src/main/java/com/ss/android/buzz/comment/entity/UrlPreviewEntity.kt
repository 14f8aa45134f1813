package com.ss.android.buzz.comment.entity

/**
 * The server's preview of a link typed in a comment; one that carries the exception of a failed
 * fetch is not valid, and the link is then not highlighted.
 */
class UrlPreviewEntity(@Transient val exception: Exception? = null) {
    fun isValid(): Boolean = exception == null
}
