/*
 * Unchecked exception that carries a numeric errorCode along with the message and an optional
 * cause.
 */
package com.bytedance.i18n.business.topic.framework.repository.dataprovider.exception

open class TopicQueryException(
    val errorCode: Int,
    errorMess: String,
    e: Throwable?
) : RuntimeException(errorMess, e)
