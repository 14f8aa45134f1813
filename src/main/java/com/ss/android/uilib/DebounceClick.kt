package com.ss.android.uilib

import android.view.View

/** Runs the block on a click, skipping clicks that follow the last one too soon. */
fun View.setOnDebounceClickListener(block: (View) -> Unit) =
    setOnClickListener(object : DebouncedClickListener() {
        override fun onDebouncedClick(v: View) = block(v)
    })

/** The same, under the name the topic page uses. */
fun View.setDebounceClickListener(block: (View) -> Unit) = setOnDebounceClickListener(block)
