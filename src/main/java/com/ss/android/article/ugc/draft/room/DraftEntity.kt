/*
 * One stored draft: its id, owning uid, trace id, timestamp and the post bean with its content.
 */
package com.ss.android.article.ugc.draft.room

class DraftEntity(val id: Long,
                  val uid: String,
                  val traceId: String,
                  val timestamp: Long,
                  val draftPost: UgcDraftPostBean
)
