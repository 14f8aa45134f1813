/*
 * Ties one start and one stop of Jato's block-GC calls, both keyed by threadName, to the first
 * visible phase of a LifecycleOwner. Once observeLifecycle is called, onStart starts it and
 * launches a coroutine that stops it after the configured delay, while onResume stops it earlier
 * if it comes first. gcStarted and gcStopped limit each call to at most once per controller, and a
 * stop only ever follows a start.
 */
package com.bytedance.i18n.uilib.performance

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.common.jato.Jato
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BlockGcController(private val lifecycleOwner: LifecycleOwner) {
  var gcJob: Job? = null
  var gcStarted: Boolean = false

  val threadName: String =
    lifecycleOwner::class.simpleName ?: "Jato-GC-AbsActivity"

  @Volatile
  private var gcStopped: Boolean = false

  private fun stopGc() {
    // onCreate arrives here before any start, so this guard turns that call into a no-op.
    if (gcStopped || !gcStarted) {
      return
    }
    cancelGcJob()
    Jato.stopBlockGc(threadName)
    gcStopped = true
  }

  private fun cancelGcJob() {
    gcJob?.cancel()
    gcJob = null
  }

  fun observeLifecycle() {
    lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
      override fun onCreate(owner: LifecycleOwner) {
        stopGc()
      }

      override fun onStart(owner: LifecycleOwner) {
        startBlockGc()
      }

      override fun onResume(owner: LifecycleOwner) {
        stopGc()
      }
    })
  }

  private fun startBlockGc() {
    if (gcStarted) {
      return
    }
    Jato.startBlockGc(threadName)
    gcStarted = true
    gcJob =
      CoroutineScope(ThreadPools.dispatcher()).launch {
        delay(
          TempSettings.instance().blockGcDurationMillis()
        ) // Stop once the configured duration has passed.
        stopGc()
      }
  }

  companion object
}
