package com.ss.android.buzz.uggather.service

/** Gathers the growth reports of the profile pages (service 619). */
interface UgGatherService {
    /** Reports the pendant that a saved profile equips, by its id and image url. */
    fun reportGather(pendantId: String, pendantUrl: String)
}
