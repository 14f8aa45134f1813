/*
 * Supplies, on demand, a log message with the entity's status code followed by the whole entity.
 */
package com.ss.android.article.ugc.quicksend

import com.ss.android.article.ugc.quicksend.model.PublishEntity

internal class StatusCodeLogger(private val entity: PublishEntity) : () -> String {
    override fun invoke(): String {
        return "statusCode ${entity.status.statusCode} $entity"
    }
}
