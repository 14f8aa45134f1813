/*
 * One blocked word; items with equal text compare equal.
 */
package com.ss.android.buzz.comment.blockwords.item

data class BuzzBlockWordItem(val text: String)
