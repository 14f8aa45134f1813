package com.ss.android.utils.network

/** The server answered with an error: its code, its message, the answer itself and what caused it. */
class ServerRespException @JvmOverloads constructor(
    val errorCode: Int?,
    val errorMessage: String? = null,
    val response: Any? = null,
    cause: Throwable? = null
) : Exception("server error $errorCode: $errorMessage", cause) {
    /** The answer's body, as the repositories that parse it pass it. */
    constructor(errorCode: Int?, responseBody: Any?) : this(errorCode, null, responseBody)
}
