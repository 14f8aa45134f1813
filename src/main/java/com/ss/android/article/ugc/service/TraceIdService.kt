package com.ss.android.article.ugc.service

/** Hands out the id that ties together the events of one posting flow. */
interface TraceIdService {
    /** A new id on every read. */
    val traceId: String
}
