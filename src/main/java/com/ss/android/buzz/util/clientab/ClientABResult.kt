package com.ss.android.buzz.util.clientab

/** The client-side experiment a user falls in (id) and the group given to them in it. */
data class ClientABResult(val id: String, val group: String)
