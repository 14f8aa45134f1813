/*
 * The answer of a request that succeeded, carrying its body.
 */
package com.ss.android.utils.networkenhance.response

class SuccessResponse<T>(val body: T) : ApiResponse<T>()
