package com.ss.android.utils.network

/** The server answered with an error: its code, its message and the answer itself. */
class ServerRespException @JvmOverloads constructor(
    val errorCode: Int?,
    val errorMessage: String? = null,
    val response: Any? = null
) : Exception("server error $errorCode: $errorMessage")
