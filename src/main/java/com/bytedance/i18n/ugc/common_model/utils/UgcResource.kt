/*
 * Wraps an optional value with a loading, success or error status; only error sets the exception,
 * while loading and error may still carry data.
 */
package com.bytedance.i18n.ugc.common_model.utils

data class UgcResource<out T>(
    val status: Status,
    val data: T?,
    val exception: Exception?
) {
    companion object {
        fun <T> loading(data: T? = null): UgcResource<T> =
            UgcResource(Status.LOADING, data, null)

        fun <T> success(data: T): UgcResource<T> =
            UgcResource(Status.SUCCESS, data, null)

        fun <T> error(exception: Exception, data: T? = null): UgcResource<T> =
            UgcResource(Status.ERROR, data, exception)
    }
}
