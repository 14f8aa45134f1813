/*
 * Pairs an interceptor name with its request and response durations, all defaulting to empty or
 * zero.
 */
package com.ss.android.dataprovider.interceptor

data class InterceptorDurationData(
    val name: String = "",
    val requestDuration: Long = 0,
    val responseDuration: Long = 0,
)
