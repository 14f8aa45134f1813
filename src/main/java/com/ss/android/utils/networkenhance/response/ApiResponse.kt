package com.ss.android.utils.networkenhance.response

/**
 * What a request gave back: its body, or the error it failed with.
 */
abstract class ApiResponse<T>
