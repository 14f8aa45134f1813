/*
 * The answer of a failed request, carrying the error it failed with.
 */
package com.ss.android.utils.networkenhance.response

class ErrorResponse<T>(val error: Throwable) : ApiResponse<T>()
