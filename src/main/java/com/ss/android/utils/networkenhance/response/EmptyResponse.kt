package com.ss.android.utils.networkenhance.response

/** A request that succeeded with nothing in it. */
class EmptyResponse<T> : ApiResponse<T>()
