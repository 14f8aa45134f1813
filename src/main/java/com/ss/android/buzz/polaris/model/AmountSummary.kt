/*
 * Pairs two amount strings: one per circle and one total.
 */
package com.ss.android.buzz.polaris.model

class AmountSummary(val amountOneCircle: String, val amountTotal: String)
