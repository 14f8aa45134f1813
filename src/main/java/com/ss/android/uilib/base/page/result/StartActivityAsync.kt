package com.ss.android.uilib.base.page.result

import android.content.Intent
import android.os.Bundle
import com.ss.android.uilib.base.page.AsyncActivityStarter
import kotlinx.coroutines.Deferred

/**
 * Starts an activity from a page and hands back a Deferred that completes with its result.
 */
fun AsyncActivityStarter.startActivityAsync(intent: Intent, options: Bundle? = null): Deferred<ActivityResult> =
    startActivityForResultAsync(intent, options)
