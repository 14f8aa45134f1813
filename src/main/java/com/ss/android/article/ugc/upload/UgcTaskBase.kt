package com.ss.android.article.ugc.upload

/**
 * A task of the post upload queue, known by its id.
 */
interface UgcTaskBase {
    val id: Long
}
