package com.ss.android.buzz.statusList.view

/**
 * A row of the status list; data is what the row shows, null for the loading, empty and error rows.
 */
open class StatusItem(val data: Any?)
