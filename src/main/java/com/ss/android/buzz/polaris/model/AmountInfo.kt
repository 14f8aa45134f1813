/*
 * Holds an amount as a Long, plus a count and type string.
 */
package com.ss.android.buzz.polaris.model

class AmountInfo(val amount: Long, val count: Int, val amountType: String)
