package com.ss.android.buzz.util

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

/** Runs the block on a click, skipping clicks that follow the last one too soon. */
fun View.setOnClickListenerDebounce(block: () -> Unit) = ViewClickUtils.setDebouncedClickListener(this, block = block)

/** Runs the block with the clicked view, skipping clicks that follow the last one too soon. */
fun View.setOnDebouncedClickListener(block: (View) -> Unit) =
    setOnClickListener(object : DebouncedClickListener() {
        override fun onDebouncedClick(v: View) = block(v)
    })

/** The same, under the names some callers use. */
fun View.setDebounceClick(block: (View) -> Unit) = setOnDebouncedClickListener(block)

fun View.onDebounceClick(block: (View) -> Unit) = setOnDebouncedClickListener(block)

/** The same, for callers that call a debounced click a single click. */
fun View.setOnSingleClickListener(block: (View) -> Unit) = setOnDebouncedClickListener(block)

/** The same, under the name the repost dialogs use. */
fun View.setDebounceOnClickListener(block: (View) -> Unit) = setOnDebouncedClickListener(block)
