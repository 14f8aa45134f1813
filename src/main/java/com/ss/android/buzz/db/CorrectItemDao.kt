package com.ss.android.buzz.db

import com.ss.android.buzz.model.CorrectItem

/**
 * The corrected queries that the user took.
 */
interface CorrectItemDao {
    fun insert(item: CorrectItem)
}
