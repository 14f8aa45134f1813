package com.ss.android.buzz.polaris.service

/** A page that takes part in the reward tasks. */
interface PolarisService {
    /** Brings the tasks' state on the page in line with the server; pages with none keep this. */
    fun sync() {}
}
