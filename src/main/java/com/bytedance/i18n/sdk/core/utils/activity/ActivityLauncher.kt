package com.bytedance.i18n.sdk.core.utils.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.StartActivityFragment
import com.bytedance.i18n.startasync.result.StartActivityResult
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 *  Starts [intent] from this activity; the returned [Deferred] completes with the activity result.
 */
fun <T : FragmentActivity> T.startActivityAsync(intent: Intent, options: Bundle? = null): Deferred<StartActivityResult<T>> =
    StartActivityFragment.startAsync(this, intent, options)

/**
 *  Starts [intent] in [GlobalScope] on [coroutineContext] and passes the result to [onResult].
 *  The second argument of [onResult] tells whether the result arrived on another activity instance than the receiver.
 */
fun <T : FragmentActivity> T.startActivityForResult(
    intent: Intent,
    coroutineContext: CoroutineContext,
    options: Bundle? = null,
    onResult: (activity: T, cautiousDetached: Boolean, resultCode: Int, data: Intent?) -> Unit
) {
    // GlobalScope ties the coroutine to no lifecycle, so leaving the activity does not cancel it.
    GlobalScope.launch(coroutineContext) {
        val result = startActivityAsync(intent, options).await()
        // A missing activity fails inside the coroutine, and onResult is then never called.
        val activity = result.activity ?: throw IllegalStateException("activity is null")
        // onResult gets the activity that received the result, which need not be the receiver.
        onResult(activity, this@startActivityForResult != result.activity, result.resultCode, result.data)
    }
}
