package com.ss.android.uilib.base.page.result

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * Starts activities for a result and completes each caller's Deferred when its result comes back
 * to the fragment. A fragment that goes away completes the ones still waiting as cancelled.
 */
class ActivityResultHelper {
    private val pending = HashMap<Int, CompletableDeferred<ActivityResult>>()
    private var nextRequestCode = FIRST_REQUEST_CODE

    fun bind(fragment: Fragment) {
        fragment.lifecycle.addObserver(object : androidx.lifecycle.DefaultLifecycleObserver {
            override fun onDestroy(owner: androidx.lifecycle.LifecycleOwner) {
                val waiting = pending.values.toList()
                pending.clear()
                waiting.forEach { it.complete(ActivityResult(Activity.RESULT_CANCELED, null)) }
            }
        })
    }

    @Suppress("DEPRECATION")
    fun startActivityForResultAsync(fragment: Fragment, intent: Intent, options: Bundle?): Deferred<ActivityResult> {
        val deferred = CompletableDeferred<ActivityResult>()
        val requestCode = nextRequestCode++
        if (nextRequestCode > LAST_REQUEST_CODE) nextRequestCode = FIRST_REQUEST_CODE
        pending[requestCode] = deferred
        fragment.startActivityForResult(intent, requestCode, options)
        return deferred
    }

    fun onActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?) {
        pending.remove(requestCode)?.complete(ActivityResult(resultCode, data))
    }

    private companion object {
        // Request codes of fragments must fit in the lower 16 bits.
        const val FIRST_REQUEST_CODE = 0x7000
        const val LAST_REQUEST_CODE = 0xFFFF
    }
}
