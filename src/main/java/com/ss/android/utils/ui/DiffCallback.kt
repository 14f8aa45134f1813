package com.ss.android.utils.ui

import androidx.recyclerview.widget.DiffUtil
import com.bytedance.i18n.sdk.core.utils.diff.DiffCallbackBase

/**
 * The list diff of a page that shows its lists one after another: calculateDiff(items) compares
 * items with the list shown before and keeps the result for the adapter.
 */
abstract class DiffCallback<T> : DiffCallbackBase<T>() {
    lateinit var diffResult: DiffUtil.DiffResult
        private set

    fun calculateDiff(items: List<T>): DiffCallback<T> {
        update(items)
        diffResult = calculateDiff()
        return this
    }
}
