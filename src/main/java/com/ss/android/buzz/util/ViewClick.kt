package com.ss.android.buzz.util

import android.view.View

/** Runs the block on a click, skipping clicks that follow the last one too soon. */
fun View.click(block: () -> Unit) = ViewClickUtils.setDebouncedClickListener(this, block = block)

/** Runs the block on a click, skipping clicks that follow the last one too soon. */
fun View.setSafeClickListener(block: () -> Unit) = ViewClickUtils.setSafeClickListener(this, block)

/** Runs the block on a click, skipping clicks that follow the last one too soon. */
fun View.debounceClick(block: () -> Unit) = ViewClickUtils.setDebouncedClickListener(this, block = block)

/** The same, under the name the repost and polaris views use. */
fun View.onClick(block: () -> Unit) = ViewClickUtils.setDebouncedClickListener(this, block = block)

/** The same, under the name the profile sections use. */
fun View.clickWithDebounce(block: () -> Unit) = ViewClickUtils.setDebouncedClickListener(this, block = block)

/** The same, under the name the screen time dialog uses. */
fun View.onThrottledClick(block: () -> Unit) = ViewClickUtils.setDebouncedClickListener(this, block = block)

/** Runs the block on a click, skipping clicks that follow the last one within the interval. */
fun View.setDebouncedClickListener(interval: Long = com.ss.android.uilib.DebouncedClickListener.DEFAULT_INTERVAL, block: () -> Unit) =
    ViewClickUtils.setDebouncedClickListener(this, interval, block)

/** The same, under the name the saved tab's tip uses. */
fun View.setSingleClickListener(block: () -> Unit) = ViewClickUtils.setDebouncedClickListener(this, block = block)

/** The same, under the name the no-more card and the removed-post page use. */
fun View.safeClick(block: () -> Unit) = ViewClickUtils.setDebouncedClickListener(this, block = block)

/** The same, under the name the trends list, the account list and the reactivate page use. */
fun View.setOnSafeClickListener(block: () -> Unit) = ViewClickUtils.setOnSafeClickListener(this, block)

/** The same, under the name the multi-like section and the profile title use. */
fun View.throttleClick(interval: Long = com.ss.android.uilib.DebouncedClickListener.DEFAULT_INTERVAL, block: () -> Unit) =
    ViewClickUtils.setDebouncedClickListener(this, interval, block)

/** The same, handing the clicked view to the block, under the name the guess-search item uses. */
fun View.setSafeOnClickListener(block: (View) -> Unit) = ViewClickUtils.setDebouncedClickListener(this) { block(this) }

/** The same, under the name the warning tips banner uses. */
fun View.clickDelayed(block: () -> Unit) = ViewClickUtils.setDebouncedClickListener(this, block = block)

/** The same, under the name the card head's arrow and the comment delete dialog use. */
fun View.clickDebounced(block: (View) -> Unit) = ViewClickUtils.setDebouncedClickListener(this) { block(this) }

/** The same, under the name the discussion card header and the football share use. */
fun View.setThrottledClickListener(block: () -> Unit) = ViewClickUtils.setDebouncedClickListener(this, block = block)

/** The same, under the name the comment input's send button and the profile buttons use. */
fun View.setThrottledClick(interval: Long = com.ss.android.uilib.DebouncedClickListener.DEFAULT_INTERVAL, block: () -> Unit) =
    ViewClickUtils.setThrottledClick(this, interval, block)

/** The same, under the names the topic guides, the forbidden layout, the notification rows and the age gate use. */
fun View.clickWithDelay(block: () -> Unit) = ViewClickUtils.setDebouncedClickListener(this, block = block)
fun View.clickWithMinInterval(block: () -> Unit) = ViewClickUtils.setDebouncedClickListener(this, block = block)
fun View.onSingleClick(block: () -> Unit) = ViewClickUtils.setDebouncedClickListener(this, block = block)
fun View.setDebouncedClick(block: () -> Unit) = ViewClickUtils.setDebouncedClickListener(this, block = block)

fun View.setDebounceClickListener(block: () -> Unit) = ViewClickUtils.setDebounceClickListener(this, block)
fun View.setOnThrottledClick(block: () -> Unit) = ViewClickUtils.setDebouncedClickListener(this, block = block)
fun View.setOnCoroutineClickListener(block: () -> Unit) = ViewClickUtils.setDebouncedClickListener(this, block = block)
fun View.clickThrottled(block: () -> Unit) = ViewClickUtils.setDebouncedClickListener(this, block = block)

/** Runs the block on every click, however soon it follows the last one. */
fun View.clickWithNoDebounce(block: () -> Unit) = setOnClickListener { block() }

/** The same, under the name the topic guides use. */
fun View.setOnClick(block: () -> Unit) = ViewClickUtils.setOnClick(this, block)

/** The same, with its interval, under the name the profile's button section uses. */
fun View.onDelayedClick(interval: Long = com.ss.android.uilib.DebouncedClickListener.DEFAULT_INTERVAL, block: () -> Unit) =
    ViewClickUtils.setDebouncedClickListener(this, interval, block)

/** The same, under the name the recommended users' card uses. */
fun View.clickNoRepeat(block: () -> Unit) = ViewClickUtils.setDebouncedClickListener(this, block = block)
